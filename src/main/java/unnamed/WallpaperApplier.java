/*
 * Downloads a record's file into the cache directory on DetailRepository's pool and hands it back
 * on the main thread. apply only delivers the file and notifies the activity. applyToWallpaper
 * also writes the file through WallpaperManager and reports success only when both steps work.
 * Files are named by record id, so a completed download is reused by later calls.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Handler;
import android.os.Looper;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

/**
 * 取得壁纸文件，并设到系统壁纸
 */
public class WallpaperApplier {
    //  设置位置：1 桌面，2 锁屏，3 同时
    public static final int MODE_DEFAULT = 1;
    private static final WallpaperApplier INSTANCE = new WallpaperApplier();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WallpaperApplier getInstance() {
        return INSTANCE;
    }

    //  为设置取得文件，交给回调，并告知页面结果
    public void apply(Activity activity, WallPaperSourceBean.RecordsBean data, int from, DownloadCallback callback, boolean setLock, int page) {
        // The callback runs first. Then, if the activity implements WallpaperActionListener, it
        // gets true whenever a file came back; nothing is set as wallpaper on this path.
        load(data, file -> {
            if (file != null) {
                callback.onSuccess(data, file);
            } else {
                callback.fail();
            }
            if (activity instanceof WallpaperActionListener) {
                ((WallpaperActionListener) activity).onApplyResult(file != null);
            }
        });
    }

    //  取得文件并设为壁纸
    public void applyToWallpaper(WallPaperSourceBean.RecordsBean data, DownloadCallback callback, boolean setLock, int mode) {
        load(data, file -> {
            // setLock forces mode 3, both screens; otherwise mode decides, so setLock false with
            // mode 2 sets only the lock screen. A null file skips setWallpaper.
            if (file != null && setWallpaper(file, setLock ? 3 : mode)) {
                callback.onSuccess(data, file);
            } else {
                callback.fail();
            }
        });
    }

    public boolean setWallpaper(File file, int page) {
        // 2 maps to FLAG_LOCK and 3 to both flags. Any other value, including 1 and 0, maps to
        // FLAG_SYSTEM. This setStream overload requires API 24.
        int which = page == 2 ? WallpaperManager.FLAG_LOCK
                : page == 3 ? WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
        try (InputStream in = new FileInputStream(file)) {
            // A null crop hint uses the whole image, and true allows the wallpaper to be backed
            // up. An IOException or a runtime exception such as SecurityException is printed and
            // gives false.
            WallpaperManager.getInstance(AppHolder.getApplication()).setStream(in, null, true, which);
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public File fileOf(WallPaperSourceBean.RecordsBean data) {
        // The name depends only on the id, so id 42 always maps to wallpaper_42 in the cache
        // directory.
        return new File(AppHolder.getApplication().getCacheDir(), "wallpaper_" + data.getId());
    }

    //  下载到缓存目录，已下载过的直接用；在主线程回调，失败时为 null
    public void load(WallPaperSourceBean.RecordsBean data, Consumer<File> result) {
        File file = fileOf(data);
        DetailRepository.EXECUTOR.execute(() -> {
            File loaded = file;
            // An existing file is reused without checking its contents.
            if (!file.exists()) {
                // The download goes to a .part sibling and is renamed only after the whole body
                // has been written. A half-written download therefore never appears under the
                // final name that later calls would reuse.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = DetailRepository.open(data.getSourceUrl()); OutputStream out = new FileOutputStream(part)) {
                    // The whole body is buffered in memory by readAll before being written to
                    // disk.
                    out.write(DetailRepository.readAll(in));
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    // Deleting the partial file makes the check below find nothing, so the result
                    // is null.
                    part.delete();
                }
                // If renameTo fails, the result is null and the .part file stays behind until a
                // later download overwrites it.
                loaded = part.exists() && part.renameTo(file) ? file : null;
            }
            File answer = loaded;
            // Posting to the main looper makes the consumer run on the UI thread, whether the file
            // was cached or just downloaded.
            mainHandler.post(() -> result.accept(answer));
        });
    }
}
