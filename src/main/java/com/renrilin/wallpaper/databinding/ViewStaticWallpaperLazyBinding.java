/*
 * Binds an already inflated view, looking up the wallpaper image and the preview player by id.
 * bind never inflates, so the caller creates the view and owns its parent.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.WallpaperPreviewView;

public final class ViewStaticWallpaperLazyBinding implements ViewBinding {
    private final View rootView;
    public final ImageView wallpaperImage;
    public final WallpaperPreviewView playerView;

    private ViewStaticWallpaperLazyBinding(View rootView) {
        this.rootView = rootView;
        this.wallpaperImage = rootView.findViewById(R.id.wallpaperImage);
        // The field's type requires this id to resolve to a WallpaperPreviewView.
        this.playerView = rootView.findViewById(R.id.playerView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewStaticWallpaperLazyBinding bind(@NonNull View rootView) {
        return new ViewStaticWallpaperLazyBinding(rootView);
    }
}
