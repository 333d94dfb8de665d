/*
 * Makes the status bar transparent through BarUtils, then turns light mode, with dark icons, on or
 * off according to lightMode.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/**
 * 沉浸式状态栏
 */
public class ImmersiveHelper {

    public static void setImmersive(Activity activity, boolean lightMode) {
        BarUtils.transparentStatusBar(activity);
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }
}
