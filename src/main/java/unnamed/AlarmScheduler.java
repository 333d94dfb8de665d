/*
 * Runs timed callbacks by id. schedule stores an AlarmTask and arms an AlarmManager alarm whose
 * broadcast carries that id. The AlarmReceiver registered at construction looks the id up, re-arms
 * repeating tasks, drops one-shot ones and calls the listener. The tasks map is the state shared
 * by schedule, cancel and the receiver, and nothing synchronizes access to it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 使用 AlarmManager 定时发送广播，并在收到广播时回调对应的监听器。
 */
public class AlarmScheduler {

    public static final String EXTRA_ID = StringDecoder.decode("");
    public AlarmManager alarmManager = null;
    public Context context;
    public AlarmReceiver receiver = null;
    public String action;
    /**
     * Keyed by caller id; scheduling the same id again replaces the earlier entry.
     */
    public SparseArray<AlarmTask> tasks = new SparseArray();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager)context.getSystemService(StringDecoder.decode(""));
        this.receiver = new AlarmReceiver();
        this.action = action;
        // Registration needs receiver and action set first, so it runs last; from then on,
        // broadcasts with this action reach the receiver.
        this.registerReceiver();
    }

    public void schedule(int id, long delay, long interval, boolean repeating, AlarmScheduler.AlarmListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else {
            try {
                Intent intent = new Intent(this.action);
                intent.putExtra(EXTRA_ID, id);
                // The id doubles as the PendingIntent request code with FLAG_UPDATE_CURRENT, so
                // rescheduling an id updates the existing PendingIntent instead of adding another.
                PushAutoTrackHelper.hookIntentGetBroadcast(this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent sender = PendingIntent.getBroadcast(this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(sender, this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Wall-clock trigger time for RTC_WAKEUP; for example, a delay of 5000 fires about
                // five seconds from now.
                long time = System.currentTimeMillis() + delay;
                // type is 1 for one-shot tasks and 0 for repeating ones, and is kept in the task.
                int type = 0;
                if (!repeating) {
                    type = 1;
                }

                // From Android M the alarm is exact and one-shot, and repetition comes from the
                // receiver re-arming it. On KitKat up to L, interval is the delivery window
                // length. Earlier versions let the system repeat at interval.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, interval, sender);
                } else {
                    this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, interval, sender);
                }

                // Stored last, so a failure while arming leaves no task behind; the exception is
                // only logged.
                this.tasks.put(id, new AlarmTask(sender, listener, repeating, type, interval));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.action);
        this.context.registerReceiver(this.receiver, filter);
    }

    /**
     * Unknown ids are ignored; otherwise the alarm is cancelled and the task dropped, so a late
     * broadcast finds nothing.
     */
    public void cancel(int id) {
        AlarmTask task = this.tasks.get(id);
        if (task != null) {
            this.alarmManager.cancel(task.pendingIntent);
            this.tasks.remove(id);
        }
    }

    public class AlarmReceiver extends BroadcastReceiver {
        public AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (AlarmScheduler.this.action.equals(intent.getAction())) {
                // A missing id extra yields -1, which finds nothing unless a task was scheduled
                // with id -1.
                int id = intent.getIntExtra(StringDecoder.decode(""), -1);
                AlarmTask task = AlarmScheduler.this.tasks.get(id);
                if (task != null) {
                    // One-shot tasks leave the map before the callback. Repeating ones are
                    // re-armed at now plus interval first, so time spent in the listener does not
                    // push back the next alarm. Below KitKat nothing is re-armed here.
                    if (!task.repeating) {
                        AlarmScheduler.this.tasks.remove(id);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                AlarmScheduler.this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.interval, task.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                AlarmScheduler.this.alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.interval, task.interval, task.pendingIntent);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    task.listener.onAlarm(id);
                }

            }
        }
    }

    public interface AlarmListener {
        void onAlarm(int id);
    }

    public class AlarmTask {
        public PendingIntent pendingIntent;
        public AlarmScheduler.AlarmListener listener;
        public boolean repeating;
        public int type;
        public long interval;

        public AlarmTask(PendingIntent pendingIntent, AlarmScheduler.AlarmListener listener, boolean repeating, int type, long interval) {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.repeating = repeating;
            this.type = type;
            this.interval = interval;
        }
    }
}
