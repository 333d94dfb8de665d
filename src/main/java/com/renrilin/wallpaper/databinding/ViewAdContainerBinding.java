/*
 * Wraps an existing view as the ad container binding; bind only keeps the given root and neither
 * inflates nor looks up any children.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewAdContainerBinding implements ViewBinding {
    private final View rootView;

    private ViewAdContainerBinding(View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewAdContainerBinding bind(@NonNull View rootView) {
        return new ViewAdContainerBinding(rootView);
    }
}
