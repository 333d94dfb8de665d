/*
 * On process start, passes the application and a new AppConfig to AppHolder.init after the base
 * onCreate.
 */
package com.renrilin.wallpaper;

import android.app.Application;

import unnamed.AppConfig;
import unnamed.AppHolder;

public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.init(this, new AppConfig());
    }
}
