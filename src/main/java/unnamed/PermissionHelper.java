/*
 * Requests SET_WALLPAPER through blankj's PermissionUtils and converts the outcome into a
 * PermissionCallback result. A grant passes from and true; a denial passes 0 and false.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 设置壁纸前申请权限
 */
public class PermissionHelper {

    public static void request(Context context, WallpaperView view, int wallpaperType, int from, PermissionCallback callback) {
        PermissionUtils.permission(Manifest.permission.SET_WALLPAPER)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        callback.onResult(from, true);
                    }

                    @Override
                    public void onDenied() {
                        // 0 is the value that marks a denial, so on denial the callback cannot
                        // learn which page had been requested.
                        callback.onResult(0, false);
                    }
                }).request();
    }
}
