/*
 * Keeps at most one preloaded ad handler and one loading dialog in static fields that pages share.
 * Each preload or showLoading call first releases or dismisses the instance already held, so a
 * repeated call replaces the old one instead of adding a second. The fields are null after release
 * and hideLoading.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * 页面用的广告：预加载、释放，以及加载中的提示
 */
public class AdUtils {
    public static XYAdHandler preloaded;
    public static Dialog loading;

    /**
     * release runs before the field is overwritten, so the old handler still gets o0o00o00. The
     * new handler is built with a FrameLayout that is not attached to any view and an empty
     * string, and then oo0oOoOo is called on it.
     */
    public static void preload(Activity activity) {
        release();
        preloaded = AdHandlerFactory.createAdHandler(activity, new FrameLayout(activity), "", new AdListener());
        preloaded.oo0oOoOo();
    }

    public static void release() {
        if (preloaded != null) {
            preloaded.o0o00o00();
            preloaded = null;
        }
    }

    public static void showLoading(Activity activity) {
        hideLoading();
        loading = new Dialog(activity);
        loading.setContentView(new ProgressBar(activity));
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
