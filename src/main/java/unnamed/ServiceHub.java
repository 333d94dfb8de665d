/*
 * Singleton that creates one SyncManager together with itself and always returns that same
 * instance. start records the current wall-clock time in milliseconds and logs the package name.
 * lastSyncTime is 0 until start has run.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * 应用服务入口
 */
public class ServiceHub {
    private static final ServiceHub INSTANCE = new ServiceHub();
    private final SyncManager syncManager = new SyncManager();

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    /**
     * 同步管理：记录最近一次同步的时间
     */
    public static class SyncManager {
        public long lastSyncTime;

        public void start(Application app) {
            lastSyncTime = System.currentTimeMillis();
            Log.i("SyncManager", "sync started for " + app.getPackageName());
        }
    }
}
