/*
 * Binds an already inflated guide view, finding four step layouts and a click area by id. All five
 * are typed as plain View, so only View methods are available on them without a cast.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;

public final class ViewUserGuideRealBinding implements ViewBinding {
    private final View rootView;
    public final View layoutStep1;
    public final View layoutStep2;
    public final View layoutStep3;
    public final View layoutStep4;
    public final View clickArea;

    private ViewUserGuideRealBinding(View rootView) {
        this.rootView = rootView;
        this.layoutStep1 = rootView.findViewById(R.id.layoutStep1);
        this.layoutStep2 = rootView.findViewById(R.id.layoutStep2);
        this.layoutStep3 = rootView.findViewById(R.id.layoutStep3);
        this.layoutStep4 = rootView.findViewById(R.id.layoutStep4);
        this.clickArea = rootView.findViewById(R.id.clickArea);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No inflation happens here; any id absent from the given root leaves its field null.
     */
    public static ViewUserGuideRealBinding bind(@NonNull View rootView) {
        return new ViewUserGuideRealBinding(rootView);
    }
}
