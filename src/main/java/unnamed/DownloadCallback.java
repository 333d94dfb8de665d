/*
 * Outcome of a wallpaper file download: onSuccess with the record and its file, or fail with no
 * details.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.io.File;

public interface DownloadCallback {

    void onSuccess(WallPaperSourceBean.RecordsBean item, File file);

    void fail();
}
