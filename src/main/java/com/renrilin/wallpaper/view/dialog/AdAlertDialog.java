/*
 * Dialog that sets its own layout in the constructor and fills the title, content and ad text when
 * asked. Pressing confirm runs the optional listener first and then dismisses the dialog.
 */
package com.renrilin.wallpaper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.renrilin.wallpaper.R;

/**
 * 设置效果后的提示弹窗，可带一条广告
 */
public class AdAlertDialog extends Dialog {
    public final TextView titleText;
    public final TextView contentText;
    public final TextView adText;
    public Runnable onConfirmListener;

    public AdAlertDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_ad_alert);
        titleText = findViewById(R.id.tvTitle);
        contentText = findViewById(R.id.tvContent);
        adText = findViewById(R.id.tvAd);
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.run();
            }
            // Dismisses after the listener returns, and also when no listener is set.
            dismiss();
        });
    }

    /**
     * Replaces the ad text with the given string.
     */
    public void setAdData(String adData) {
        adText.setText(adData);
    }

    public void setContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setOnConfirmListener(Runnable listener) {
        onConfirmListener = listener;
    }
}
