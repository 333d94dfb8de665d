/*
 * ConstraintLayout that inflates view_ad_container into itself during construction and keeps a
 * view binding over the inflated children.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.ViewAdContainerBinding;

import unnamed.StringDecoder;

public class AdContainer extends ConstraintLayout {

    /**
     * Every constructor assigns it through initBinding, so it is non-null once construction
     * finishes.
     */
    public ViewAdContainerBinding binding;

    public ViewAdContainerBinding getBinding(){
        ViewAdContainerBinding binding = this.binding;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return binding;
    }

    public final void initBinding(Context context){
        // Passing this as the root attaches the layout's views directly into this container and
        // returns the container itself. bind then resolves the child ids from there.
        View view = inflate(context, R.layout.view_ad_container,this);
        binding = ViewAdContainerBinding.bind(view);
    }


    public AdContainer(@NonNull Context context) {
        super(context);
        // Runs after super so the layout exists before inflation adds children to it.
        initBinding(context);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }
}
