package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer and its native decoder are not served
 * here). A player is a renderer: this one decodes nothing, but keeps the state a view reads
 * (data source, prepared, playing, paused, looping) and calls the listeners on the main looper:
 * prepareAsync starts playing once prepared (start-on-prepared), reports rendering, then prepared.
 */
public class IjkMediaPlayer extends AbstractMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean released;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        checkNotReleased();
        dataSource = uri;
    }

    @Override
    public void prepareAsync() {
        checkNotReleased();
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        final Uri preparing = dataSource;
        handler.post(() -> {
            if (released || preparing != dataSource) {
                return;
            }
            prepared = true;
            start();
            notifyOnPrepared();
        });
    }

    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        boolean wasStarted = playing;
        playing = true;
        if (!wasStarted) {
            notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void reset() {
        playing = false;
        prepared = false;
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        released = true;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public boolean isLooping() {
        return looping;
    }

    public Uri getDataSource() {
        return dataSource;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }
}
