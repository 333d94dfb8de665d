/*
 * Sets initialized and logs the package name. ModuleInitializer calls it for each registered
 * callback.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * 模块初始化完成的回调
 */
public class InitCallback {
    public boolean initialized;

    public void onInitialized(Application app) {
        initialized = true;
        Log.i("InitCallback", "modules initialized for " + app.getPackageName());
    }
}
