/*
 * View binding for the call setting panel. inflate creates the layout with no parent, then finds
 * the option list and the setting text by id once.
 */
package com.renrilin.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;

public final class LayoutCallSettingBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final TextView tvSetting;

    private LayoutCallSettingBinding(View rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tvSetting = rootView.findViewById(R.id.tvSetting);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent discards the root's XML layout params until the caller adds the view.
        return new LayoutCallSettingBinding(inflater.inflate(R.layout.layout_call_setting, null, false));
    }
}
