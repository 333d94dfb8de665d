/*
 * Starts an activity for a bare action string. FLAG_ACTIVITY_NEW_TASK allows a non-activity
 * context to start it. If no activity matches, startActivity throws ActivityNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 按动作打开系统页面
 */
public class IntentHelper {

    public static void open(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
