/*
 * Switches a component to an explicitly enabled or explicitly disabled state through
 * PackageManager. DONT_KILL_APP keeps the change from killing the app's process, and passing false
 * sets ENABLED rather than DEFAULT.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 在 PackageManager 上启用或禁用组件
 */
public class ComponentStateUtils {

    public static void setDisabled(Context context, ComponentName component, boolean disable) {
        int state = disable ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        context.getPackageManager().setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
