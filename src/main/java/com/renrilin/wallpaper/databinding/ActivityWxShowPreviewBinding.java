/*
 * View binding for the preview layout. inflate builds the tree with no parent, and the constructor
 * looks up the title bar, list, source text, later and set-effect texts, expand icon and settings
 * panel by id, once each.
 */
package com.renrilin.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.view.TitleBarView;

public final class ActivityWxShowPreviewBinding implements ViewBinding {
    private final View rootView;
    public final TitleBarView titleBar;
    public final RecyclerView recyclerView;
    public final TextView tvSourceInfo;
    public final TextView tvLater;
    public final ImageView ivExpand;
    public final TextView tvSetEffect;
    public final LinearLayout layoutSetting;

    private ActivityWxShowPreviewBinding(View rootView) {
        this.rootView = rootView;
        // The assignment needs the view with this id to be a TitleBarView; a different type throws
        // ClassCastException here.
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tvSourceInfo = rootView.findViewById(R.id.tvSourceInfo);
        this.tvLater = rootView.findViewById(R.id.tvLater);
        this.ivExpand = rootView.findViewById(R.id.ivExpand);
        this.tvSetEffect = rootView.findViewById(R.id.tvSetEffect);
        this.layoutSetting = rootView.findViewById(R.id.layoutSetting);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityWxShowPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's XML layout params are dropped until the view is
        // attached.
        return new ActivityWxShowPreviewBinding(inflater.inflate(R.layout.activity_wx_show_preview, null, false));
    }
}
