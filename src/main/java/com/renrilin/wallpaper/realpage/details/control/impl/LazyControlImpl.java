/*
 * Observes a lifecycle owner and pauses, resumes or releases the video playback of the one dynamic
 * wallpaper view it last tracked. The constructor registers the observer. bindView records a view
 * through trackView and then starts playback. The lifecycle callbacks act only while that view is
 * still reachable and its data has type 1.
 */
package com.renrilin.wallpaper.realpage.details.control.impl;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;

import java.lang.ref.WeakReference;

import unnamed.StringDecoder;

public class LazyControlImpl implements LifecycleObserver {
    /**
     * Null until the first trackView call. It is weak, so this observer does not keep a discarded
     * view alive.
     */
    public WeakReference<LazyDynamicWallpaperView> viewRef;

    public LazyControlImpl(LifecycleOwner owner) {
        // Registering here means the lifecycle callbacks start arriving with no further setup.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Releases the player first, then detaches it from its parent when that parent is a ViewGroup.
     * A null argument skips both steps.
     */
    public void releaseVideoView(VideoPlayView videoPlayView) {
        if (videoPlayView != null) {
            videoPlayView.release();
            ViewParent parent = videoPlayView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoPlayView);
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void bindView(LazyDynamicWallpaperView view, int position, boolean isLooping) {
        // Tracking happens before playback starts, so lifecycle events that follow reach this
        // view.
        this.trackView(view);
        view.setPlaying(position, isLooping);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Keeps the existing reference when it still points to an equal view. Otherwise it wraps the
     * new view: when nothing is tracked yet, when the old view was collected, or when the views
     * differ.
     */
    public final void trackView(LazyDynamicWallpaperView view) {
        if (this.viewRef == null) {
            this.viewRef = new WeakReference<>(view);
        } else if (this.viewRef.get() != null) {
            LazyDynamicWallpaperView oldView = this.viewRef.get();
            if (!oldView.equals(view)) {
                this.viewRef.clear();
                this.viewRef = new WeakReference<>(view);
            }
        } else {
            this.viewRef = new WeakReference<>(view);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (this.viewRef != null && this.viewRef.get() != null && this.viewRef.get().getData() != null
                && this.viewRef.get().getData().getType() == 1) {
            this.viewRef.get().pausePlayback();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // Releasing needs an attached VideoPlayView as well as a type 1 record.
        if (this.viewRef != null && this.viewRef.get() != null && this.viewRef.get().getData() != null
                && this.viewRef.get().getData().getType() == 1 && this.viewRef.get().getVideoPlayView() != null) {
            this.releaseVideoView(this.viewRef.get().getVideoPlayView());
            // After clearing, get() returns null, so pause and resume do nothing until the next
            // bindView.
            this.viewRef.clear();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public  void resume() {
        if (this.viewRef != null && this.viewRef.get() != null && this.viewRef.get().getData() != null
                && this.viewRef.get().getData().getType() == 1) {
            this.viewRef.get().resumePlayback();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
