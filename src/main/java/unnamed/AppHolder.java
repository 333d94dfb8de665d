/*
 * Keeps the Application and AppConfig in static fields and runs startup in a fixed order. The
 * steps are hidden-API unsealing, MMKV, ARouter, a delayed sync, module and third-party SDK setup,
 * and registration of an init callback.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;

import me.weishu.reflection.Reflection;

/**
 * 保存应用实例与配置，并完成启动初始化
 */
public class AppHolder {
    //  配置
    public static AppConfig config;
    //  应用实例
    public static Application application;

    public AppHolder() {}

    public static AppConfig getConfig() {
        return config;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The getters return null until this runs; the fields are set first so that initializers
     * started below can read them.
     */
    public static void init(Application app, AppConfig appConfig) {
        config = appConfig;
        application = app;
        Reflection.unseal(app);
        //初始化 MMKV
        MMKV.initialize(app);
        // ARouter's log and debug switches only take effect when set before ARouter.init.
        if (FeatureSwitch.isEnabled()) {
            // ARouter 开启日志功能
            ARouter.openLog();
            // ARouter 开启调试模式
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        //初始化阿里路由
        ARouter.init(app);
        // 延迟执行一次同步
        TaskScheduler.postDelayed(() -> ServiceHub.getInstance().getSyncManager().start(app), 2000);
        // 模块初始化
        ModuleInitializer.initModules(app);
        // 初始化第三方库
        SdkBootstrap.init(app);
        // 调试模式下延迟初始化
        if (FeatureSwitch.isEnabled()) {
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeferredInit.start(app);
                }
            }, 1000);
        }
        // 注册初始化回调
        ModuleInitializer.register(new InitCallback());
    }
}
