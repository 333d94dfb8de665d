/*
 * Binds a loaded record to the view with the argument 2. A null record, such as the one a failed
 * fetch produces, is ignored and leaves the view as it was.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

/**
 * 详情加载完成后重新绑定到页面
 */
public class DetailCallback {
    private final WallpaperView view;

    public DetailCallback(WallpaperView view) {
        this.view = view;
    }

    public void onLoaded(WallPaperSourceBean.RecordsBean record) {
        if (record != null) {
            view.bind(record, 2);
        }
    }
}
