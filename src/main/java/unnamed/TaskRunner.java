package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上执行任务
 */
public class TaskRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
