/*
 * Contract for one page of the detail screen: it binds a record, loads its detail, applies it as
 * wallpaper directly or after a permission check, and pauses playback when the page is left.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

/**
 * 详情页的一页壁纸视图
 */
public interface WallpaperView {

    WallPaperSourceBean.RecordsBean getData();

    int getWallpaperType();

    void bind(WallPaperSourceBean.RecordsBean data, int position);

    void loadDetail(boolean isRefresh);

    void pausePlayback();

    //  加载文件并设为壁纸（保存前）
    void applyWallpaper(DownloadCallback callback, boolean setLock);

    //  申请权限后为设置加载文件
    void applyWithPermission(DownloadCallback callback, boolean setLock, int from);

    //  离开这一页
    default void onPageDeselected() {
        // Leaving a page only pauses by default, so a video page stops playing while it is off
        // screen.
        pausePlayback();
    }
}
