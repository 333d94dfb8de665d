/*
 * Delegates to blankj's ServiceUtils.isServiceRunning with the given class name.
 */
package unnamed;

import android.content.Context;

/**
 * 服务是否在运行
 */
public class ServiceUtils {

    public static boolean isServiceRunning(Context context, String className) {
        return com.blankj.utilcode.util.ServiceUtils.isServiceRunning(className);
    }
}
