/*
 * Asks for the draw-over-other-apps permission through PermissionUtils and reports the outcome to
 * the given callback; callers must be on API 23 or later.
 */
package com.renrilin.wallpaper.wxshow.vm;

import android.app.Activity;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 来电秀效果要在微信之上显示：申请悬浮窗权限
 */
public class PermissionsViewModel {

    @RequiresApi(api = 23)
    public void requestPermissions(Activity activity, PermissionUtils.SimpleCallback callback) {
        PermissionUtils.requestDrawOverlays(callback);
    }
}
