/*
 * Returns true when the device API level is at or above sdkLevel, for example 29 on an API 30
 * device.
 */
package unnamed;

import android.os.Build;

/**
 * 系统版本检查
 */
public class VersionCheck {

    public static boolean isAtLeast(int sdkLevel) {
        return Build.VERSION.SDK_INT >= sdkLevel;
    }
}
