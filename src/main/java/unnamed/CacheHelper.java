/*
 * Writes a string under a key through the MMVK singleton's putString.
 */
package unnamed;

import com.renrilin.wallpaper.utils.MMVK;

/**
 * 按键缓存字符串
 */
public class CacheHelper {

    public static void save(String key, String value) {
        MMVK.INSTANCE.putString(key, value);
    }
}
