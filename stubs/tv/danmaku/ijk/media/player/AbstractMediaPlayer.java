package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's listener-holding base player (ijkplayer is not served here).
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;

    public final void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    // this player decodes nothing: it never completes, fails nor learns a video size
    public final void setOnCompletionListener(OnCompletionListener listener) {
    }

    public final void setOnErrorListener(OnErrorListener listener) {
    }

    public final void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    protected final void notifyOnPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    protected final void notifyOnInfo(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, what, extra);
        }
    }
}
