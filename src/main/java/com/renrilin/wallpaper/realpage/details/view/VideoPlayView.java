/*
 * Wraps an IjkMediaPlayer that draws into a TextureView inside an inflated layout that also holds
 * a play button and top and bottom mask views. A caller passes a record to play(), which resets
 * the player and prepares the URL in the background. The surface listener hands the texture's
 * Surface to the player, and onPrepared reports load completion, applies any pause the user asked
 * for, and fades in the texture and masks. pause() and resume() share the isPausedByUser flag with
 * onPrepared, and both do nothing while isStopped is set, so onPlayStart clears it first. Player
 * events go to one optional OnVideoStateListener, tagged with the stored position.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;

import java.util.Objects;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.StatisticsHelper;
import unnamed.ProxyUrlUtils;
import unnamed.StringDecoder;

public class VideoPlayView extends ConstraintLayout {

  public ImageView playButton;
  public View maskTop;
  public View maskBottom;
  public CallTextureView textureView;
  /**
   * Set by play() before the URL is checked, so a record with an empty URL still replaces the
   * previous one, and isBeanPlaying compares against it.
   */
  public WallPaperSourceBean.RecordsBean record;
  /**
   * The adapter position, passed unchanged to every listener callback that takes a position.
   */
  public int position;
  public AbstractMediaPlayer mediaPlayer;
  public Runnable loadCompleteCallback;
  public boolean isStopped;
  public boolean isMaskVisible = false;
  /**
   * Set by pause() even before preparation finishes, and read by onPrepared, so a pause asked for
   * during loading takes effect once the player is ready.
   */
  public boolean isPausedByUser;
  public OnVideoStateListener listener;
  /**
   * Read by the completion listener: when false, the end of playback closes all activities instead
   * of starting over.
   */
  public boolean isLooping = true;
  /**
   * Kept so the previous Surface can be released when a new SurfaceTexture arrives.
   */
  public Surface videoSurface;

  public VideoPlayView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Called when the decoded frame size is known; the sample aspect ratio values are ignored, so
   * scaling uses the raw pixel size only.
   */
  private void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
    scaleVideo(width, height);
  }

  private void showMask() {
    maskBottom.setVisibility(VISIBLE);
    maskTop.setVisibility(VISIBLE);
  }

  private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
    return new TextureView.SurfaceTextureListener() {

      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The old Surface is released before a fresh one wraps the new texture, so only one exists
        // at a time; any failure here is only logged.
        try {
          if (videoSurface != null) {
            videoSurface.release();
          }
          videoSurface = new Surface(surface);
          mediaPlayer.setSurface(videoSurface);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The texture is hidden rather than left showing a stale frame, and onPrepared or resume
        // sets alpha back to 1. Returning true tells TextureView to release the SurfaceTexture
        // itself.
        textureView.setAlpha(0);
        return true;
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      }
    };
  }

  /**
   * Runs once background preparation ends: load completion is reported first, then a pause the
   * user asked for while loading is applied.
   */
  private void onPrepared(IMediaPlayer mp) {
    notifyLoadComplete();
    if (isPausedByUser) {
      pause();
    }

    // On Huawei ROMs the texture appears 50 ms later instead of at once; the masks follow after
    // 150 ms, and only after setMaskVisible(true).
    if (RomUtils.isHuawei()) {
      textureView.postDelayed(() -> showTexture(), 50L);
    } else {
      textureView.setAlpha(1);
    }
    if (isMaskVisible) {
      textureView.postDelayed(() -> showMask(), 150L);
    }
  }


  private void showTexture() {
    textureView.setAlpha(1);
  }

  public void release() {
    // Stops and releases the native player; init() is the only place that creates one, so this
    // view cannot play again afterwards.
    mediaPlayer.stop();
    mediaPlayer.release();
  }


  public void play(WallPaperSourceBean.RecordsBean record, int position, boolean isLooping) {
    this.record = record;
    this.position = position;
    String playUri = record.getSourceUrl();
    // An empty or null URL leaves the player untouched, so whatever was playing keeps playing.
    if (TextUtils.isEmpty(playUri)) {
      return;
    }
    idle();
    // URLs that start with either prefix are rewritten through ProxyUrlUtils; others are played as
    // given.
    if (record.getSourceUrl().startsWith(StringDecoder.decode("")) || record.getSourceUrl().startsWith(StringDecoder.decode(""))) {
      playUri = ProxyUrlUtils.getProxyUrl(playUri);
    }
    // The player is reset so it can take a new data source even if it was playing or prepared.
    mediaPlayer.reset();
    this.isLooping = isLooping;
    try {
      if (isLooping) {
        mediaPlayer.setLooping(true);
      }
      mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(playUri));
      // Returns at once; onPrepared runs later, when the stream is ready.
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
      // Load completion is also reported on failure, so a caller waiting on the callback is not
      // left waiting.
      notifyLoadComplete();
    }
  }

  public long getDuration() {
    return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
  }

  public final void idle() {
  }

  /**
   * Center-crops the video: the TextureView stretches the frame to fit the view, and this matrix
   * enlarges one axis so the frame gets back its own shape and overflows the view. For a 1080x1920
   * view and a 1920x1080 video, ratioWidth is 0.5625 and ratioHeight is 1.778, so ratio is 1.778,
   * scaleX is 3.16 and scaleY is 1. The frame becomes 3413x1920 around the view center, keeping
   * its 16:9 shape and cutting off the sides.
   */
  public final void scaleVideo(double videoWidth, double videoHeight) {
    int viewWidth = textureView.getWidth();
    int viewHeight = textureView.getHeight();

    int pivotPointX = viewWidth / 2;
    int pivotPointY = viewHeight / 2;

    Matrix matrix = new Matrix();
    double ratioWidth = viewWidth * 1.0f / videoWidth;
    double ratioHeight = viewHeight * 1.0f / videoHeight;

    double ratio = Math.max(ratioWidth, ratioHeight);
    float scaleX = (float) (ratio / ratioWidth);
    float scaleY = (float) (ratio / ratioHeight);
    matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
    textureView.setTransform(matrix);
  }


  public boolean isBeanPlaying(WallPaperSourceBean.RecordsBean bean) {
    // Objects.equals accepts null on either side, so a null bean matches only while no record has
    // been stored.
    return Objects.equals(bean, record) && mediaPlayer != null && mediaPlayer.isPlaying();
  }


  public void resume() {
    // Does nothing until onPlayStart clears isStopped.
    if (isStopped) {
      return;
    }

    isPausedByUser = false;
    if (mediaPlayer != null) {
      // Starts only when not already playing, so a running video is not restarted, and shows the
      // texture again in case the surface was destroyed and hidden.
      if (!mediaPlayer.isPlaying()) {
        mediaPlayer.start();
        textureView.setAlpha(1);
        idle();
      }
    }
  }

  public void reset() {
    // stop() is skipped when the player is not playing; reset() then returns it to idle, ready for
    // a new source.
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
    }
    mediaPlayer.reset();
  }

  /**
   * Run by every constructor. The player is created before the surface listener is attached,
   * because that listener's callback hands the Surface to mediaPlayer.
   */
  public final void init(Context context) {
    inflate(context, R.layout.fragment_video_player, this);
    textureView = findViewById(R.id.video_player_textureview);
    playButton = findViewById(R.id.btn_play);
    maskTop = findViewById(R.id.view_mask_top);
    maskBottom = findViewById(R.id.view_mask_bottom);
    mediaPlayer = new IjkMediaPlayer();
    mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
    textureView.setSurfaceTextureListener(getSurfaceTextureListener());
    mediaPlayer.setOnPreparedListener(iMediaPlayer -> VideoPlayView.this.onPrepared(iMediaPlayer));
    mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

      @Override
      public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Without a listener, events are dropped; every path returns false.
        if (listener == null) {
          return false;
        }
        switch (what) {
          // Standard Android MediaPlayer error codes (unsupported, malformed, I/O, timed out),
          // reported through onError even though they arrive as info events.
          case -1010:
          case -1007:
          case -1004:
          case -110:
            listener.onError(what, StringDecoder.decode(""));
            break;
          // Android's server-died and not-valid-for-progressive-playback codes, also reported as
          // errors.
          case 100:
          case 200:
            listener.onError(what, StringDecoder.decode(""));
            break;
          case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://播放视频
            listener.onRenderStart(position);
            break;
          case 701://缓冲开始
            listener.onBufferStart(position);
            break;
          case 10005:
            listener.onVideoStart(position);
            break;
          case 10004:
            listener.onAudioStart(position);
            break;

          case 702://缓冲结束
            listener.onBufferEnd(position);
            break;
        }

        return false;
      }
    });

    // Errors are forwarded with the native code as what and the same decoded message; extra is
    // dropped.
    mediaPlayer.setOnErrorListener((iMediaPlayer, what, extra) -> {
      if (listener != null) {
        listener.onError(what, StringDecoder.decode(""));
      }
      return false;
    });

    mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(IMediaPlayer mp) {
        // With looping off, the end of playback calls exitApp(), which finishes every activity.
        if (!isLooping) {
          exitApp();
        }
      }
    });
  }

  public final void notifyLoadComplete() {
    if (loadCompleteCallback != null) {
      loadCompleteCallback.run();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public void pause() {
    if (isStopped) {
      return;
    }
    isPausedByUser = true;
    // Only a playing player is paused; the flag is set either way, so onPrepared can apply the
    // pause later.
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  public void exitApp() {
    // Finishes all activities, then records a statistics event.
    ActivityUtils.finishAllActivities();
    StatisticsHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  public void setPauseBtnVisible(boolean visible) {
    playButton.setVisibility(visible ? VISIBLE : GONE);
  }

  public void onPlayStart() {
    // isStopped is cleared before resume(), because resume returns early while it is set.
    isStopped = false;
    playButton.setVisibility(GONE);
    resume();
    if (listener != null) {
      listener.onStart();
    }
  }

  public void setIsMute(boolean isMute) {
    if (isMute) {
      // Left and right volumes are both set to 0 for mute and to 1 for full volume.
      mediaPlayer.setVolume(0, 0);
    } else {
      mediaPlayer.setVolume(1, 1);
    }
  }

  public void setLoadCompleteListener(Runnable callback) {
    loadCompleteCallback = callback;
  }

  public void setMaskVisible(boolean maskVisible) {
    isMaskVisible = maskVisible;
  }

  public void setOnVideoStateListener(OnVideoStateListener videoStateListener) {
    listener = videoStateListener;
  }

  /**
   * 视频播放时的状态回调
   */
  public interface OnVideoStateListener {
    void onStart();

    void onBufferStart(int position);

    void onError(int what, String msg);

    void onBufferEnd(int position);

    void onRenderStart(int position);

    void onVideoStart(int position);

    void onAudioStart(int position);
  }

}
