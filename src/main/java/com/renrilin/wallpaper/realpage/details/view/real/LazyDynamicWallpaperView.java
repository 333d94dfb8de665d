/*
 * Wallpaper page that only stores its record and position on bind and plays video through a
 * VideoPlayView attached from outside, which can move between pages. Playback calls are forwarded
 * only when a video view is attached. loadDetail goes through the shared DetailRepository.
 * Applying goes through WallpaperApplier, either directly or after PermissionHelper reports its
 * result.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;

import unnamed.DetailCallback;
import unnamed.DetailRepository;
import unnamed.DownloadCallback;
import unnamed.PermissionHelper;
import unnamed.RecordHelper;
import unnamed.WallpaperApplier;
import unnamed.WallpaperView;

/**
 * 动态壁纸页：播放时挂上共用的视频视图
 */
public class LazyDynamicWallpaperView extends FrameLayout implements WallpaperView {
    public WallPaperSourceBean.RecordsBean data;
    public int position;
    public VideoPlayView videoPlayView;

    public LazyDynamicWallpaperView(@NonNull Context context) {
        super(context);
    }

    public LazyDynamicWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WallPaperSourceBean.RecordsBean getData() {
        return data;
    }

    @Override
    public int getWallpaperType() {
        return 1;
    }

    @Override
    public void bind(WallPaperSourceBean.RecordsBean data, int position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public void loadDetail(boolean isRefresh) {
        // Uses whatever bind last stored; before bind, data is null.
        DetailRepository.getInstance().load(data, isRefresh, new DetailCallback(this));
    }

    public void attachVideoView(VideoPlayView videoView, int position) {
        this.videoPlayView = videoView;
        // The video view fills this page; addView throws IllegalStateException if the view still
        // has another parent, so the caller must detach it first.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //  挂上时可能正在滚动，列表会丢掉这次布局请求：滚动结束后再请求一次
        post(this::requestLayout);
    }

    public VideoPlayView getVideoPlayView() {
        return videoPlayView;
    }

    public void setPlaying(int position, boolean isLooping) {
        if (videoPlayView != null) {
            // Plays this page's data; no parent check is made here, unlike pausePlayback.
            videoPlayView.play(data, position, isLooping);
        }
    }

    @Override
    public void pausePlayback() {
        //  共用的视频视图可能已挂到别的页
        if (videoPlayView != null && videoPlayView.getParent() == this) {
            videoPlayView.pause();
        }
    }

    public void resumePlayback() {
        if (videoPlayView != null) {
            videoPlayView.resume();
        }
    }

    @Override
    public void applyWallpaper(DownloadCallback callback, boolean setLock) {
        // setLock is passed through, and the mode is always MODE_DEFAULT on this path.
        WallpaperApplier.getInstance().applyToWallpaper(data, callback, setLock, WallpaperApplier.MODE_DEFAULT);
    }

    @Override
    public void applyWithPermission(DownloadCallback callback, boolean setLock, int from) {
        // The result callback records the page whatever the outcome and applies only when result
        // is true; the context is cast to Activity, so this view must live in an Activity context.
        PermissionHelper.request(getContext(), this, 1, from, (page, result) -> {
            RecordHelper.record(page);
            if (result) {
                WallpaperApplier.getInstance().apply((Activity) getContext(), data, from, callback, setLock, page);
            }
        });
    }
}
