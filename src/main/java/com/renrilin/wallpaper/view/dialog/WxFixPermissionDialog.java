/*
 * Dialog whose cancel, confirm and close buttons each forward to the matching method of the
 * listener given to setListener. The listener is read at click time, so it has to be set before
 * any button is pressed.
 */
package com.renrilin.wallpaper.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.renrilin.wallpaper.R;

import unnamed.PermissionDialogListener;

/**
 * 微信秀权限未开全时的修复提示
 */
public class WxFixPermissionDialog extends Dialog {
    public PermissionDialogListener listener;

    public WxFixPermissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_wx_fix_permission);
        findViewById(R.id.btnCancel).setOnClickListener(v -> listener.onCancel());
        findViewById(R.id.btnConfirm).setOnClickListener(v -> listener.onConfirm());
        findViewById(R.id.btnClose).setOnClickListener(v -> listener.onClose());
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }
}
