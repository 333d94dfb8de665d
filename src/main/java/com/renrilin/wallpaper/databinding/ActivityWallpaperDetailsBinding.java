/*
 * View binding for the wallpaper details layout. inflate builds the tree with no parent, and the
 * constructor looks up the list, ad container, action icon and action text by id once.
 * findViewById returns null for an id missing from the layout.
 */
package com.renrilin.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;

public final class ActivityWallpaperDetailsBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final AdContainer adContainer;
    public final ImageView actionIcon;
    public final TextView actionText;

    private ActivityWallpaperDetailsBinding(View rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.adContainer = rootView.findViewById(R.id.adContainer);
        this.actionIcon = rootView.findViewById(R.id.actionIcon);
        this.actionText = rootView.findViewById(R.id.actionText);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityWallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are ignored until the caller attaches
        // the view somewhere.
        return new ActivityWallpaperDetailsBinding(inflater.inflate(R.layout.activity_wallpaper_details, null, false));
    }
}
