/*
 * Every post goes to one Handler on the main looper. cancel removes only pending runs of that
 * exact Runnable instance, so a caller must keep the object it posted. A null task is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上执行任务
 */
public class TaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }
}
