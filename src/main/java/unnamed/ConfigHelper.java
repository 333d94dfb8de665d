/*
 * Stores one boolean in the private "config" SharedPreferences file; apply() writes it to disk in
 * the background.
 */
package unnamed;

import android.content.Context;

/**
 * 应用配置项
 */
public class ConfigHelper {

    public static void putBoolean(String key, boolean value) {
        AppHolder.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
