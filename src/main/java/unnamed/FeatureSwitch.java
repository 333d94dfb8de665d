/*
 * Returns true only when AppHolder has a config and its debug flag is set; a null config counts as
 * off.
 */
package unnamed;

/**
 * 调试功能开关
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        AppConfig config = AppHolder.getConfig();
        return config != null && config.debug;
    }
}
