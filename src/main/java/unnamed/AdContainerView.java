/*
 * FrameLayout ad container that adds itself to the given ViewGroup during construction, so the
 * parent must be non-null.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 放进给定 ViewGroup 的广告容器视图
 */
public class AdContainerView extends FrameLayout implements AdContainer {

    public AdContainerView(Context context, ViewGroup container) {
        super(context);
        container.addView(this);
    }
}
