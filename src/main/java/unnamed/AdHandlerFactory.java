/*
 * Builds an XYAdHandler for one ad position, passing the activity, container, position id and
 * listener straight to its constructor.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * 创建一个广告位的加载器
 */
public class AdHandlerFactory {

    public static XYAdHandler createAdHandler(Activity activity, ViewGroup container, String positionId, AdListener listener) {
        return new XYAdHandler(activity, container, positionId, listener);
    }
}
