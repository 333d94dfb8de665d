package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures, and SDK 35's android-all lacks it, so WallpaperManager could not load under test.
 */
public final class WallpaperDescription {
}
