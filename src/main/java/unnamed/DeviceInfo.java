/*
 * Counts external provider accesses in a static counter and logs each one with its source. Also
 * reads the channel id from the application's manifest meta-data. existInvalidFlag is only
 * declared here, with its default of false.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 设备与渠道信息，并记录外部经由 CallbackProvider 的访问
 */
public class DeviceInfo {
    public static final String META_CHANNEL = "CHANNEL";
    //  设备带有无效标记时不再处理外部访问
    public static boolean existInvalidFlag;
    public static int providerAccessCount;

    public static void handleProviderAccess(String source) {
        providerAccessCount++;
        Log.i("DeviceInfo", "provider access from " + source);
    }

    //  渠道号：清单 meta-data 中的 CHANNEL，没有时为 null
    public static String getChannelId() {
        Application app = AppHolder.getApplication();
        try {
            // Bundle.getString returns null when the CHANNEL value is not a string. A purely
            // numeric manifest value is stored as an int, so it yields null too.
            Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(META_CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
