/*
 * Shows one wallpaper record as a static image on the detail page and hands detail loading,
 * wallpaper applying and permission-gated applying to shared singletons. bind stores the record
 * and its position, and loadDetail, applyWallpaper and applyWithPermission all read that stored
 * record, so bind has to run before any of them. Loading the image, starting and pausing playback
 * all go through the views in the inflated binding.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ViewStaticWallpaperLazyBinding;

import unnamed.DetailCallback;
import unnamed.DetailRepository;
import unnamed.DownloadCallback;
import unnamed.ImageLoader;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.RecordHelper;
import unnamed.WallpaperApplier;
import unnamed.WallpaperView;

public class LazyStaticWallpaperView extends ConstraintLayout implements WallpaperView {
    public ViewStaticWallpaperLazyBinding binding;

    /**
     * Record last passed to bind; it stays null until the first bind.
     */
    public WallPaperSourceBean.RecordsBean data;

    public int position;

    public final void initView(Context context) {
        // Inflating with this view as the root attaches the layout to it, and every constructor
        // calls this method, so binding is non-null once construction ends.
        binding = ViewStaticWallpaperLazyBinding.bind(inflate(context, R.layout.view_static_wallpaper_lazy, this));
    }

    public LazyStaticWallpaperView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LazyStaticWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LazyStaticWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public WallPaperSourceBean.RecordsBean getData() {
        return data;
    }

    @Override
    public int getWallpaperType() {
        return 2;
    }

    @Override
    public void loadDetail(boolean isRefresh) {
        // Passing this view to DetailCallback routes the loaded result back here, and isRefresh is
        // forwarded unchanged.
        DetailRepository.getInstance().load(data, isRefresh, new DetailCallback(this));
    }

    public void setPlaybackState(int playbackState) {
        // Only state 2 starts the player; any other value leaves it as it is and does not pause
        // it.
        if (playbackState == 2) {
            binding.playerView.play();
        }
    }

    @Override
    public void pausePlayback() {
        binding.playerView.pause();
    }

    @Override
    public void bind(WallPaperSourceBean.RecordsBean data, int position) {
        this.data = data;
        this.position = position;

        // The loading drawable serves as both placeholder and error image, so a failed load keeps
        // showing the loading background.
        ImageLoader.with(getContext())
                .load(data.getSourceUrl())
                .placeholder(R.drawable.bg_detail_loading)
                .error(R.drawable.bg_detail_loading)
                .into(binding.wallpaperImage);

        setPlaybackState(position);
    }

    @Override
    public void applyWallpaper(DownloadCallback callback, boolean setLock) {
        // Applies directly with the default mode, with no permission request, unlike
        // applyWithPermission.
        WallpaperApplier.getInstance().applyToWallpaper(data, callback, setLock, WallpaperApplier.MODE_DEFAULT);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void applyWithPermission(DownloadCallback callback, boolean setLock, int from) {
        // With no context there is nothing to request permissions from, so the call ends without
        // invoking the callback.
        if (getContext() == null) return;
        PermissionHelper.request(getContext(), this, 2, from,
                new PermissionCallback() {
                    @Override
                    public void onResult(int page, boolean result) {
                        // The page is recorded first, for every result, including pages other than
                        // 1 to 3.
                        RecordHelper.record(page);
                        // Pages 1, 2 and 3 are passed through as the last argument of apply; any
                        // other page applies nothing. The context is cast to Activity, so this
                        // view must sit in an Activity or the cast throws.
                        if (page == 1) {
                            WallpaperApplier.getInstance().apply(
                                    (Activity) getContext(), data, from, callback, setLock, 1);
                        } else if (page == 2) {
                            WallpaperApplier.getInstance().apply(
                                    (Activity) getContext(), data, from, callback, setLock, 2);
                        } else if (page == 3) {
                            WallpaperApplier.getInstance().apply(
                                    (Activity) getContext(), data, from, callback, setLock, 3);
                        }
                    }
                });
    }
}
