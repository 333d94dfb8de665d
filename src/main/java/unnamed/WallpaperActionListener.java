/*
 * An activity implements this to learn from apply whether the wallpaper file was obtained.
 */
package unnamed;

/**
 * 壁纸操作结果的接收方
 */
public interface WallpaperActionListener {

    void onApplyResult(boolean success);
}
