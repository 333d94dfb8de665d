package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's native library loader type (ijkplayer is not served here).
 */
public interface IjkLibLoader {
    void loadLibrary(String libName);
}
