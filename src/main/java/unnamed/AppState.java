/*
 * Static flags and an action string shared between pages. They start as false or null and change
 * only when a page assigns them.
 */
package unnamed;

/**
 * 跨页面共享的应用状态
 */
public class AppState {
    //  详情页已关闭
    public static boolean detailClosed;
    //  等待设置结果（来电秀）
    public static boolean settingPending;
    //  设置完成后要执行的动作
    public static String pendingAction;

    public static void setPendingAction(String action) {
        pendingAction = action;
    }
}
