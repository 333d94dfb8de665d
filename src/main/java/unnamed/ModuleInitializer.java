/*
 * Remembers the application and runs every registered callback when initModules is called.
 * Callbacks registered before initialization run then. Those registered afterwards run immediately
 * inside register. If initModules is called again, every callback runs again.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块初始化：记录应用实例，并通知注册的初始化回调
 */
public class ModuleInitializer {
    public static final List<InitCallback> callbacks = new ArrayList<>();
    public static Application application;

    public static void initModules(Application app) {
        application = app;
        for (InitCallback callback : callbacks) {
            callback.onInitialized(app);
        }
    }

    public static void register(InitCallback callback) {
        callbacks.add(callback);
        if (application != null) {
            callback.onInitialized(application);
        }
    }
}
