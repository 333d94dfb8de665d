/*
 * Gives the Application to blankj's Utils.init, so that library's helpers used elsewhere have a
 * context.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 初始化第三方库
 */
public class SdkBootstrap {

    public static void init(Application app) {
        Utils.init(app);
    }
}
