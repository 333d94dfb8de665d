package unnamed;

import android.app.Activity;

public class AdUtils {
    // TODO(lead): finish after the ad stand-ins land
    public static void preload(Activity activity) {}
    public static void release() {}
    public static void showLoading(Activity activity) {}
    public static void hideLoading() {}
}
