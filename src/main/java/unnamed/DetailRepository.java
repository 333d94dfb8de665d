/*
 * Fetches wallpaper data as JSON from the server named by the wallpaper_server string resource and
 * parses it with fastjson on a shared cached thread pool. loadPage calls back on the worker
 * thread, while load posts its result to the main thread through mainHandler. Both hand over null
 * when the request or the parsing fails. open and readAll are also used by ImageLoader and
 * WallpaperApplier to read arbitrary addresses.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 壁纸服务端的数据：分页列表、单条详情，以及按地址读取文件
 */
public class DetailRepository {
    /**
     * Unbounded cached pool shared by the repository, ImageLoader and WallpaperApplier. Idle
     * threads are reused and new ones are created on demand, so no request waits behind another.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final DetailRepository INSTANCE = new DetailRepository();
    /**
     * Bound to the main looper, so work posted from pool threads runs on the UI thread whichever
     * thread created the singleton.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DetailRepository getInstance() {
        return INSTANCE;
    }

    public interface PageCallback {
        //  在后台线程回调，失败时为 null
        void onPage(WallPaperSourceBean page);
    }

    /**
     * categoryId, current and size are always sent; keyword and sourceKey are sent only when they
     * are non-null. For example, categoryId 5, current 1, size 20 and no keyword give the path
     * .../wallpaper/page with the query categoryId=5&current=1&size=20. Uri.Builder encodes the
     * values.
     */
    public void loadPage(Context context, int categoryId, String keyword, String sourceKey, int current, int size, PageCallback callback) {
        Uri.Builder uri = api(context, "page")
                .appendQueryParameter("categoryId", String.valueOf(categoryId))
                .appendQueryParameter("current", String.valueOf(current))
                .appendQueryParameter("size", String.valueOf(size));
        if (keyword != null) {
            uri.appendQueryParameter("keyword", keyword);
        }
        if (sourceKey != null) {
            uri.appendQueryParameter("sourceKey", sourceKey);
        }
        String url = uri.build().toString();
        EXECUTOR.execute(() -> callback.onPage(fetch(url, WallPaperSourceBean.class)));
    }

    /**
     * Requests detail with the record's id. The parsed record, or null on failure, is posted to
     * the main thread so the callback can update views.
     */
    public void load(WallPaperSourceBean.RecordsBean data, boolean isRefresh, DetailCallback callback) {
        String url = api(AppHolder.getApplication(), "detail")
                .appendQueryParameter("id", String.valueOf(data.getId())).build().toString();
        EXECUTOR.execute(() -> {
            WallPaperSourceBean.RecordsBean record = fetch(url, WallPaperSourceBean.RecordsBean.class);
            mainHandler.post(() -> callback.onLoaded(record));
        });
    }

    //  服务端地址取自应用的设置
    private static Uri.Builder api(Context context, String name) {
        // appendPath adds segments after the configured base path, so a base path /api becomes
        // /api/wallpaper/page.
        return Uri.parse(context.getString(R.string.wallpaper_server)).buildUpon().appendPath("wallpaper").appendPath(name);
    }

    /**
     * The whole response is read into memory and decoded as UTF-8 before parsing. Any IOException
     * or runtime error, including a JSON parse failure, is printed and turned into null, so
     * callers never receive an exception. The stream is closed by try-with-resources.
     */
    private static <T> T fetch(String url, Class<T> type) {
        try (InputStream in = open(url)) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), type);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    //  http(s)、file 地址或本地路径
    public static InputStream open(String address) throws IOException {
        // An address containing a scheme separator or starting with file: goes through
        // java.net.URL, which handles http, https and file. Anything else, such as /data/x.jpg, is
        // opened as a plain file path.
        if (address.contains("://") || address.startsWith("file:")) {
            return new URL(address).openStream();
        }
        return new FileInputStream(address);
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1, at end of stream, and returns all
     * the bytes in one array. The stream is not closed here; the caller owns it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
