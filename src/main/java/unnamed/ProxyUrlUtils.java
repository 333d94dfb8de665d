/*
 * Returns url unchanged, null included, so callers play the given address directly.
 */
package unnamed;

/**
 * 视频播放地址：不经缓存代理，直接播放原地址
 */
public class ProxyUrlUtils {

    public static String getProxyUrl(String url) {
        return url;
    }
}
