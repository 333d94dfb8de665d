/*
 * Starts WebViewActivity from any context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 打开网页页面
 */
public class WebViewLauncher {

    public static void launch(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK is needed when the context is not an activity, e.g. the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
