/*
 * TextureView that keeps the three standard constructors and leaves measuring to TextureView.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import unnamed.StringDecoder;

public class CallTextureView extends TextureView {
    /**
     * Simple class name, computed once when the class loads.
     */
    public static final String simpleName = CallTextureView.class.getSimpleName();

    public CallTextureView(Context context) {
        super(context);
    }

    public CallTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super sets the measured dimensions, which Android requires from every onMeasure
        // override.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

}
