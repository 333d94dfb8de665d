/*
 * Returns true when the XposedBridge class can be loaded by this class's loader, and false when
 * Class.forName throws ClassNotFoundException.
 */
package unnamed;

/**
 * 运行环境是否带 Xposed 挂钩框架
 */
public class FeatureCheck {

    public static boolean isSupported() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
