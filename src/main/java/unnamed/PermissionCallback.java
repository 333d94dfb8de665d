package unnamed;

public interface PermissionCallback {

    //  page: 允许后设置的位置（1 桌面，2 锁屏，3 同时），拒绝时为 0
    void onResult(int page, boolean result);
}
