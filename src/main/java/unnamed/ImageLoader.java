/*
 * Builder-style image loader. with returns a fresh instance, and load, placeholder and error set
 * its fields. into shows the placeholder at once, decodes the image on DetailRepository's pool,
 * and posts either the bitmap or the error image back to the main thread. The view's tag holds the
 * address of the latest request, so a slow earlier request cannot overwrite a newer one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 按地址加载图片到 ImageView：先显示占位图，读取失败时显示错误图
 */
public class ImageLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private int placeholder;
    private int error;

    /**
     * Every call returns a new builder. placeholder and error stay at 0 until set, and
     * setImageResource(0) leaves the view with no drawable.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        error = resId;
        return this;
    }

    public void into(ImageView view) {
        // Copied into a local so a later load() on the same builder cannot change an address that
        // is already being fetched.
        String address = url;
        view.setTag(address);
        view.setImageResource(placeholder);
        DetailRepository.EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = DetailRepository.open(address)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap loaded = bitmap;
            MAIN.post(() -> {
                // Compares references: once another into() has set a different tag object on this
                // view, the result is dropped.
                if (view.getTag() != address) {
                    return;
                }
                if (loaded != null) {
                    view.setImageBitmap(loaded);
                } else {
                    view.setImageResource(error);
                }
            });
        });
    }
}
