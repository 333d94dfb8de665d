/*
 * Carries out the detail screen's wallpaper actions for one page's record through the shared
 * WallpaperApplier. Setting loads the record's file asynchronously and applies it to the requested
 * target. Saving is split in two steps: saveWallpaper only reports progress, and saveWallpaperFile
 * later copies the already-loaded file into the app's external pictures folder. Favoriting writes
 * the record as JSON into private preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 详情页的壁纸操作：设置、保存、收藏
 */
public class WallpaperHelper {
    /**
     * Name of the preferences file for favorites; entries are keyed by the record id as a string,
     * so favoriting the same id again overwrites its entry.
     */
    public static final String FAVORITES = "favorites";
    public final Activity activity;
    public final AdContainer adContainer;

    public WallpaperHelper(Activity activity, AdContainer adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    //  设到 page 指定的位置（1 桌面，2 锁屏，3 同时）
    public void setWallpaper(WallpaperView item, int page) {
        if (item == null || item.getData() == null) {
            return;
        }
        WallpaperApplier applier = WallpaperApplier.getInstance();
        // The load callback can deliver null, and then no wallpaper is set.
        applier.load(item.getData(), file -> {
            if (file != null) {
                applier.setWallpaper(file, page);
            }
        });
    }

    //  保存前报告进度，满 100 后由页面申请存储权限并取文件
    public void saveWallpaper(WallpaperView item, ProgressCallback callback) {
        // With a null item or record the callback is never called, so the caller sees no progress
        // at all.
        if (item != null && item.getData() != null) {
            callback.onProgress(100);
        }
    }

    //  把取得的文件存到应用的图片目录
    public File saveWallpaperFile(WallpaperView item, int progress, int page) {
        File source = WallpaperApplier.getInstance().fileOf(item.getData());
        String url = item.getData().getSourceUrl();
        // The last path segment names the copy, e.g. ".../walls/static.png" gives "static.png"; a
        // URL without '/' is used whole.
        String name = url.substring(url.lastIndexOf('/') + 1);
        // An empty name (URL ending in '/') falls back to the loaded file's own name.
        File target = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name.isEmpty() ? source.getName() : name);
        try {
            // REPLACE_EXISTING lets the same wallpaper be saved twice; on an I/O failure the
            // method returns null, so callers must check for it.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void favorite(WallpaperView item) {
        if (item == null || item.getData() == null) {
            return;
        }
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // entry when this returns.
        activity.getSharedPreferences(FAVORITES, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(item.getData().getId()), JSON.toJSONString(item.getData())).apply();
    }
}
