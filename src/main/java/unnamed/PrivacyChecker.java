/*
 * Reads the boolean stored under KEY_AGREED through MMVK on every call; the answer is not cached.
 */
package unnamed;

import android.content.Context;

import com.renrilin.wallpaper.utils.MMVK;

/**
 * 隐私授权检查：用户同意隐私政策（MMVK 中记下）后才允许
 */
public class PrivacyChecker {
    public static final String KEY_AGREED = "privacy_agreed";

    public static boolean isAllowed(Context context) {
        return MMVK.INSTANCE.getBoolean(KEY_AGREED);
    }
}
