/*
 * Shows the text as a short or a long toast through blankj's ToastUtils.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void show(String text) {
        ToastUtils.showShort(text);
    }

    public static void showLong(String text) {
        ToastUtils.showLong(text);
    }
}
