/*
 * Declares separate hooks for the cancel, confirm and close buttons, so each can be handled
 * differently.
 */
package unnamed;

/**
 * 修复权限弹窗的按钮回调
 */
public interface PermissionDialogListener {

    void onCancel();

    void onConfirm();

    void onClose();
}
