package com.renrilin.wallpaper;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The host's side of the start: registers ARouter's generated route tables before the app starts,
 * as the arouter-register plugin does on a device, then starts the app itself.
 */
public class HostApplication extends WallpaperApplication {
    static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    @Override
    public void onCreate() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                if (exists(table)) {
                    register.invoke(null, table);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The routes ARouter holds, loaded paths and groups not yet loaded (its Warehouse is package-private). */
    static Set<String> routes() throws ReflectiveOperationException {
        Set<String> routes = new TreeSet<>();
        for (String name : new String[]{"routes", "groupsIndex"}) {
            Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
            field.setAccessible(true);
            routes.addAll(((Map<String, ?>) field.get(null)).keySet());
        }
        return routes;
    }
}
