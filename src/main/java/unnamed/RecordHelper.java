/*
 * Stores the last page as an int under record_page and the record as fastjson JSON under
 * record_wallpaper, both in MMVK. Each call overwrites the previous value, and record(null) stores
 * the text "null".
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.utils.MMVK;

/**
 * 记录最近一次的设置位置与设置的壁纸
 */
public class RecordHelper {
    public static final String KEY_PAGE = "record_page";
    public static final String KEY_RECORD = "record_wallpaper";

    public static void record(int page) {
        MMVK.INSTANCE.putInt(KEY_PAGE, page);
    }

    public static void record(WallPaperSourceBean.RecordsBean record) {
        MMVK.INSTANCE.putString(KEY_RECORD, JSON.toJSONString(record));
    }
}
