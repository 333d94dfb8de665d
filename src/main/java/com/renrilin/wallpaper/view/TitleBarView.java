/*
 * Title bar built in code as a FrameLayout: a back icon sits at the start and an optional icon at
 * the end, both vertically centred squares. The right icon starts hidden and becomes visible only
 * when setBarRightView gives it an image; click listeners are set separately.
 */
package com.renrilin.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrilin.wallpaper.R;

/**
 * 标题栏：左边返回，右边可选一个按钮
 */
public class TitleBarView extends FrameLayout {
    public final ImageView backView;
    public final ImageView rightView;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48dp to pixels, e.g. 144 px at density 3.0; the int cast drops any fraction.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_back);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        rightView = new ImageView(context);
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setBarRightView(int drawableRes) {
        rightView.setImageResource(drawableRes);
        // Each call replaces the image and shows the view; nothing here hides it again.
        rightView.setVisibility(VISIBLE);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
