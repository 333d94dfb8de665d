package unnamed;

/**
 * 应用配置
 */
public class AppConfig {
    //  调试开关：默认关闭，系统属性 wallpaper.debug=true 时打开
    public boolean debug = Boolean.getBoolean("wallpaper.debug");
}
