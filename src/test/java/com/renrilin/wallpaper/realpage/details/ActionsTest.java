/*
 * Drives the detail screen's actions: setting, downloading, favoriting, the call-setting dialog,
 * the user guide and closing. Each test opens the screen through DetailScreenTest.open and usually
 * moves it to page 1, a static record with id 2. The tests then post the screen's EventBus events
 * or call its methods directly, and they read the results from the wallpaper shadow, files,
 * preferences and the event log. Permission-gated paths are checked twice: first to show that they
 * stop, then by calling the branch that runs once the permission is granted.
 */
package com.renrilin.wallpaper.realpage.details;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.ScreenTest;
import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.adapter.CallSettingAdapter;
import com.renrilin.wallpaper.databinding.LayoutCallSettingBinding;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyUserGuideView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyWallpaperActivity;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.view.dialog.CallSettingDialog;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdUtils;
import unnamed.AppState;
import unnamed.CloseActivityEvent;
import unnamed.DownloadCallback;
import unnamed.DownloadEvent;
import unnamed.FavoriteEvent;
import unnamed.SettingEvent;
import unnamed.UserGuideEvent;

import static com.renrilin.wallpaper.realpage.details.DetailScreenTest.open;
import static com.renrilin.wallpaper.realpage.details.DetailScreenTest.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen's actions; the screen's own permission and keys are hidden (empty) strings. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends ScreenTest {
    /**
     * The application the screen runs in; its wallpaper shadow, preferences and started intents
     * are checked.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A wallpaper counts as set once the shadow holds a bitmap for the home screen (FLAG_SYSTEM).
     */
    private boolean wallpaperSet() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
    }

    /**
     * Page 1 is a static record, so these tests avoid the video player.
     */
    private LazyWallpaperActivity openOnStaticPage(Intent intent, int page) throws Exception {
        LazyWallpaperActivity activity = open(intent).get();
        scrollTo(activity, page);
        return activity;
    }

    @Test
    public void settingIsDeniedUnderTheHiddenPermissionAndItsGrantedBranchSetsTheWallpaper() throws Exception {
        LazyWallpaperActivity activity = openOnStaticPage(new Intent(), 1);
        // Clearing first keeps an earlier wallpaper from making the checks below pass.
        WallpaperManager.getInstance(app).clear();
        // Granting SET_WALLPAPER shows that the denial comes from the other permission the screen
        // asks for.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        // the screen asks for a permission named "": the host can't declare or grant it, so it is denied
        EventBus.getDefault().post(new SettingEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(wallpaperSet());

        // Calling the granted branch directly must end with the wallpaper set once the loading
        // threads finish.
        activity.fetchWallpaperFile();
        await(this::wallpaperSet);
    }

    @Test
    public void setCallRowInViewMode1AsksThePermissionInsteadOfOpeningTheDialog() throws Exception {
        // the hidden extra key: 1 is category, position, view mode and set target at once
        LazyWallpaperActivity activity = open(new Intent().putExtra("", 1)).get();
        // In this view mode the action icon is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.actionIcon).getVisibility());
        // Clearing the log makes the count below include only what the click logs.
        ShadowLog.clear();

        activity.findViewById(R.id.ll_set_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog fragment was added, so the click took the permission path.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals(1, ShadowLog.getLogsForTag("EventTracker").size());
    }

    @Test
    public void activityResultAppliesOrReleasesTheAd() throws Exception {
        LazyWallpaperActivity activity = openOnStaticPage(new Intent(), 1);
        // -1 is RESULT_OK; an OK result applies the current wallpaper.
        activity.onActivityResult(1, -1, null);
        await(this::wallpaperSet);

        XYAdHandler ad = new XYAdHandler();
        // A preloaded ad is placed so that the cancelled result can be seen releasing it.
        AdUtils.preloaded = ad;
        // 0 is RESULT_CANCELED; it destroys the preloaded ad and clears the reference.
        activity.onActivityResult(1, 0, null);
        assertTrue(ad.isDestroyed());
        assertNull(AdUtils.preloaded);
    }

    @Test
    public void downloadSavesTheFileWhereTheAppKeepsWallpapers() throws Exception {
        LazyWallpaperActivity activity = openOnStaticPage(new Intent(), 1);
        // The saved copy is named after the last segment of the record's URL, in the folder that
        // WallpaperHelper.saveWallpaperFile writes to.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "static.png");
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        EventBus.getDefault().post(new DownloadEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The event alone saves nothing because the permission it needs is not granted;
        // savedProgress stays at -1.
        assertFalse(saved.exists());
        assertEquals(-1, activity.savedProgress);

        // The direct call saves the file, and the pending-permission flag ends up false.
        activity.downloadWallpaper();
        await(saved::exists);
        assertEquals(104, saved.length());
        assertFalse(activity.pendingDownloadPermission);
    }

    @Test
    public void favoriteEventKeepsTheRecord() throws Exception {
        openOnStaticPage(new Intent(), 1);
        EventBus.getDefault().post(new FavoriteEvent());
        // The key "2" is the id of the record on page 1, stored as a string as
        // WallpaperHelper.favorite does.
        String kept = app.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("2", null);
        assertTrue(kept.contains("\"title\":\"static 2\""));
        // Favoriting also leaves a preloaded ad behind.
        assertNotNull(AdUtils.preloaded);
    }

    @Test
    public void callShowSavesTheChosenOptionAndOpensTheCallSettings() throws Exception {
        // category 99 has no records: before any page is shown the row opens nothing
        ActivityController<LazyWallpaperActivity> empty = Robolectric.buildActivity(LazyWallpaperActivity.class, new Intent().putExtra("", 99)).setup();
        // The screen is added to OPENED so that the teardown destroys it even though open() is not
        // used here.
        OPENED.add(empty);
        empty.get().findViewById(R.id.ll_set_call).performClick();
        assertNull(empty.get().getSupportFragmentManager().findFragmentByTag(""));

        // With a page shown, the same row click opens the call-setting dialog.
        LazyWallpaperActivity activity = openOnStaticPage(new Intent(), 1);
        activity.findViewById(R.id.ll_set_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CallSettingDialog dialog = (CallSettingDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        LayoutCallSettingBinding binding = dialog.getBinding();
        RecyclerView options = binding.recyclerView;
        // Four options are laid out in a three-column grid.
        assertEquals(4, options.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) options.getLayoutManager()).getSpanCount());

        // Clicking the third option selects only it, which the list of flags below checks.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        List<Boolean> selected = new ArrayList<>();
        for (CallSettingAdapter.CallSettingItem item : ((CallSettingAdapter) options.getAdapter()).list) {
            selected.add(item.isSelected());
        }
        assertEquals(List.of(false, false, true, false), selected);

        // Confirming saves the chosen option for record id 2, marks a setting as pending, starts
        // the call-settings intent and closes the dialog.
        binding.tvSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MMVK.INSTANCE.getString("").contains("\"id\":2"));
        assertTrue(AppState.settingPending);
        // the saved JSON makes the (hidden, shared) flag read true: the call settings open by intent
        assertEquals("", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void staticViewAppliesForTheAnsweredPageOnlyWhenGranted() throws Exception {
        // currentItem is cast because page 1 holds a static record.
        LazyStaticWallpaperView page = (LazyStaticWallpaperView) openOnStaticPage(new Intent(), 1).currentItem;
        List<File> files = new ArrayList<>();
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean item, File file) {
                files.add(file);
            }

            @Override
            public void fail() {
            }
        };
        // Without SET_WALLPAPER the request never reaches the callback, even after a second of
        // looper time.
        page.applyWithPermission(callback, false, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(files.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        // Once the permission is granted, the same call loads the file and reports it exactly
        // once.
        page.applyWithPermission(callback, false, 3);
        await(() -> files.size() == 1);

        // applyWallpaper reports a second file and also sets the system wallpaper.
        page.applyWallpaper(callback, false);
        await(() -> files.size() == 2);
        assertTrue(wallpaperSet());
    }

    @Test
    public void userGuideShowsItsStepsInTurnAndHidesAfterTheLast() {
        List<Integer> steps = new ArrayList<>();
        // The guide is built on its own, with no activity, so its steps can be timed directly.
        LazyUserGuideView guide = new LazyUserGuideView(app);
        guide.stepListener = steps::add;

        guide.showStep(1);
        assertEquals(View.VISIBLE, guide.binding.layoutStep1.getVisibility());
        // Each 6000 ms of looper time moves the guide on one step, and every shown step is passed
        // to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(View.VISIBLE, guide.binding.layoutStep2.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(View.VISIBLE, guide.binding.layoutStep3.getVisibility());
        assertEquals(List.of(1, 2, 3), steps);

        // A tap on the click area after step 3 hides the guide without removing it; a second tap
        // removes it.
        guide.binding.clickArea.performClick();
        // step 4 returns early: its hidden flag is the one steps 1 to 3 set
        assertEquals(View.INVISIBLE, guide.getVisibility());
        guide.binding.clickArea.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // -1 reaches the listener when the guide is removed, and the "config" preferences then
        // record that it was seen.
        assertEquals(List.of(1, 2, 3, -1), steps);
        assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("", false));
    }

    @Test
    public void closeEventClosesAndGuideEventIsTracked() throws Exception {
        LazyWallpaperActivity activity = open(new Intent()).get();
        ShadowLog.clear();
        UserGuideEvent guide = new UserGuideEvent();
        // Type 1 is a guide event the screen reports to the tracker once.
        guide.type = 1;
        EventBus.getDefault().post(guide);
        assertEquals(1, ShadowLog.getLogsForTag("EventTracker").size());

        EventBus.getDefault().post(new CloseActivityEvent());
        assertTrue(activity.isFinishing());
        // Closing sets the same 8888 result code as pressing back.
        assertEquals(8888, shadowOf(activity).getResultCode());
    }
}
