/*
 * Sends an "install" event through ComponentToggler.track carrying the package's first install
 * time in epoch milliseconds. If the package lookup fails, the event is still sent with an empty
 * JSON object.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 跟踪安装：把首次安装时间交给 ComponentToggler 的跟踪
 */
public class InstallTracker {

    public static void trackInstall(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("first_install_time", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ComponentToggler.track("install", json);
    }
}
