/*
 * Accessibility service whose event and interrupt callbacks do nothing; the system delivers events
 * to it only after the user enables it.
 */
package com.renrilin.wallpaper.wxshow.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * 微信秀的无障碍服务
 */
public class WxShowAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
