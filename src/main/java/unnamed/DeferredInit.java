/*
 * Sets the static started flag and logs the package name; it starts nothing else itself.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * 调试模式下的延迟初始化
 */
public class DeferredInit {
    public static boolean started;

    public static void start(Application app) {
        started = true;
        Log.d("DeferredInit", "debug init for " + app.getPackageName());
    }
}
