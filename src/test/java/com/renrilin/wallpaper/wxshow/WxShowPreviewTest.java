/*
 * Drives the lazy preview activity under Robolectric: each test opens it with one int extra, waits
 * until its own selected position matches, then acts through the binding's views and checks
 * dialogs, the clipboard, started services and activities, and where the video view sits. Every
 * controller is added to OPENED. The ad handler's load flag, the debug flag, the AdUtils loading
 * dialog and the record store are static and outlive a test, so tearDown puts the two flags back
 * after each one. Since one int fills every extra, open(7) also means position 7.
 */
package com.renrilin.wallpaper.wxshow;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.renrilin.wallpaper.ScreenTest;
import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.view.dialog.AdAlertDialog;
import com.renrilin.wallpaper.view.dialog.WxFixPermissionDialog;
import com.renrilin.wallpaper.wxshow.activity.LazyWxShowPreviewActivity;
import com.renrilin.wallpaper.wxshow.service.WxShowAccessibilityService;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import unnamed.AdUtils;
import unnamed.AppHolder;
import unnamed.RecordHelper;
import unnamed.StringCodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat-show preview screen. Every extra is read under the same (hidden, empty) key, so one int
 * extra is source type, category, position, page, sort and load mode at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WxShowPreviewTest extends ScreenTest {
    /**
     * The application context: the clipboard and activity manager are fetched from it, and
     * Robolectric records the services and activities started through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @After
    public void tearDown() {
        // Only the granted-effect test sets this; left true, a later test would see its ad load
        // succeed and show the alert too early.
        XYAdHandler.loadSucceeds = false;
        // Set by the panels test; left on, the title bar's right view would keep toggling the
        // source line in later tests.
        AppHolder.getConfig().debug = false;
    }

    /**
     * setup() takes the activity through create, start and resume; the wait relies on the same int
     * becoming the selected position, so open(7) returns only once item 7 is selected.
     */
    private LazyWxShowPreviewActivity open(int extra) throws Exception {
        ActivityController<LazyWxShowPreviewActivity> controller =
                Robolectric.buildActivity(LazyWxShowPreviewActivity.class, new Intent().putExtra("", extra)).setup();
        OPENED.add(controller);
        LazyWxShowPreviewActivity activity = controller.get();
        await(() -> activity.selectedPosition == extra);
        return activity;
    }

    /**
     * Selection follows the layout manager's scroll rather than the call itself, so this blocks
     * until selectedPosition catches up before the test reads the current item.
     */
    private static void scrollTo(LazyWxShowPreviewActivity activity, int position) throws InterruptedException {
        activity.layoutManager.scrollToPosition(position);
        await(() -> activity.selectedPosition == position);
    }

    @Test
    public void opensBySourceKeyWithTheLoadingShownOrByPosition() throws Exception {
        // source type 1 (so category 1 and position 1); the String source key reads null under the int
        LazyWxShowPreviewActivity byKey = open(1);
        // With source type 1 the AdUtils loading dialog is still open when the wait ends, and the
        // String source key reads null under the int extra.
        assertTrue(AdUtils.loading.isShowing());
        assertNull(byKey.sourceKey);
        assertEquals(2, byKey.adapter.getItemCount());
        assertEquals(25, byKey.wallpaperView.getData().getId());

        // An extra of 7 loads twenty items and the selected item at index 7 carries id 8.
        LazyWxShowPreviewActivity byPosition = open(7);
        assertEquals(20, byPosition.adapter.getItemCount());
        assertEquals(8, byPosition.wallpaperView.getData().getId());
    }

    @Test
    public void selectingADynamicItemPlaysItOthersDetachTheVideoAndMoreLoadNearTheEnd() throws Exception {
        LazyWxShowPreviewActivity activity = open(7);
        // Item 7 is not dynamic, so the single shared video view is attached nowhere.
        assertNull(activity.videoView.getParent());

        // Item 6 has type 1; selecting it moves the video view into the wallpaper view and starts
        // the IjkMediaPlayer the view holds.
        scrollTo(activity, 6);
        IjkMediaPlayer player = (IjkMediaPlayer) activity.videoView.mediaPlayer;
        assertEquals(1, activity.wallpaperView.getData().getType());
        assertSame(activity.wallpaperView, activity.videoView.getParent());
        await(player::isPlaying);

        // Index 19 is the last of the twenty loaded items: the video detaches and three more items
        // are appended, giving 23.
        scrollTo(activity, 19);
        assertNull(activity.videoView.getParent());
        await(() -> activity.wallpapers.size() == 23);
    }

    @Test
    public void panelsToggleAndInDebugTheSourceShowsAndIsCopied() throws Exception {
        AppHolder.getConfig().debug = true;
        LazyWxShowPreviewActivity activity = open(7);
        // tvLater hides the settings panel; ivExpand shows it again and hides itself.
        activity.binding.tvLater.performClick();
        assertEquals(View.GONE, activity.binding.layoutSetting.getVisibility());
        activity.binding.ivExpand.performClick();
        assertEquals(View.VISIBLE, activity.binding.layoutSetting.getVisibility());
        assertEquals(View.GONE, activity.binding.ivExpand.getVisibility());

        activity.binding.titleBar.rightView.performClick();
        assertEquals(View.VISIBLE, activity.binding.tvSourceInfo.getVisibility());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(StringCodec.decode(""), clipboard);
        activity.binding.tvSourceInfo.performClick();
        // The copied text is the current item's source URL, and a toast follows.
        assertEquals(activity.wallpaperView.getData().getSourceUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        await(() -> ShadowToast.getLatestToast() != null);
        activity.binding.titleBar.rightView.performClick();
        assertEquals(View.GONE, activity.binding.tvSourceInfo.getVisibility());
    }

    @Test
    public void setEffectGrantedShowsTheAdAlertKeepsTheRecordAndStartsTheService() throws Exception {
        LazyWxShowPreviewActivity activity = open(7);
        // Overlay permission granted and ad loads set to succeed, so the click goes straight to
        // the ad alert instead of the settings screen the denied test sees.
        ShadowSettings.setCanDrawOverlays(true);
        XYAdHandler.loadSucceeds = true;
        activity.binding.tvSetEffect.performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AdAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.adHandler.isShown());
        assertNull(AdUtils.loading);
        // The record store keeps the chosen item as JSON; parsed back it is id 8, the item at
        // position 7, and the accessibility service is started.
        assertEquals(8, JSON.parseObject(MMVK.INSTANCE.getString(RecordHelper.KEY_RECORD), WallPaperSourceBean.RecordsBean.class).getId());
        assertEquals(WxShowAccessibilityService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void setEffectDeniedRunsTheAccessibilityFlowWhoseRouteIsHidden() throws Exception {
        LazyWxShowPreviewActivity activity = open(7);
        // With overlay permission left at its default the click starts a settings activity
        // instead.
        activity.binding.tvSetEffect.performClick();
        Intent overlaySettings = shadowOf(app).getNextStartedActivity();
        // The started intent is run as UtilsTransActivity; destroying it triggers the follow-up
        // routing, which throws.
        ActivityController<UtilsTransActivity> request = Robolectric.buildActivity(UtilsTransActivity.class, overlaySettings).setup();
        // the flow's route is a hidden (empty) path: ARouter refuses it
        assertTrue(assertThrows(HandlerException.class, request::destroy).getMessage().contains("Parameter is invalid"));
        // No ad handler is made on this path.
        assertNull(activity.adHandler);
    }

    @Test
    public void activityResultLoadsTheAdWhenOkWithoutRestartingARunningServiceElseShowsThePermissionFixDialog() throws Exception {
        LazyWxShowPreviewActivity activity = open(7);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WxShowAccessibilityService.class);
        // The accessibility service is listed as running, so an OK result must not start it a
        // second time.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // Request code 80001 with RESULT_OK opens the ad alert without showing the ad and records
        // no service start.
        activity.onActivityResult(80001, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdAlertDialog);
        assertFalse(activity.adHandler.isShown());
        assertNull(shadowOf(app).getNextStartedService());

        // A cancelled result opens the permission-fix dialog instead; its cancel button dismisses
        // it.
        activity.onActivityResult(80001, Activity.RESULT_CANCELED, null);
        WxFixPermissionDialog dialog = activity.permissionDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
