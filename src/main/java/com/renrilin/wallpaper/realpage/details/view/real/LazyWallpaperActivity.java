/*
 * Shows a vertically paged list of wallpapers, loads more pages as the user scrolls, and runs the
 * download, set-wallpaper, favorite and call-setting flows for the page in view. Launch parameters
 * arrive through ARouter injection and are partly reread from the Intent in readIntentExtras.
 * WallpaperViewModel publishes record pages, which are appended to recordList and handed to the
 * adapter. WallpaperLayoutManager reports each settled page to onPageChanged, which makes it
 * currentItem, moves the one VideoPlayView onto video pages and requests further data. EventBus
 * events trigger the actions, and pendingDownloadPermission, needsSettingPermission and
 * savedProgress let onResume restart a permission flow that was left unfinished.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.adapter.WallpaperLayoutManager;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ActivityWallpaperDetailsBinding;
import com.renrilin.wallpaper.realpage.details.adapter.LazyWallpaperAdapter;
import com.renrilin.wallpaper.realpage.details.control.impl.LazyControlImpl;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;
import com.renrilin.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.view.dialog.CallSettingDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blizzard.tool.base.activity.AbstractActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.AppState;
import unnamed.CloseActivityEvent;
import unnamed.ConfigHelper;
import unnamed.DownloadCallback;
import unnamed.DownloadEvent;
import unnamed.EventBusProvider;
import unnamed.EventTracker;
import unnamed.FavoriteEvent;
import unnamed.ImmersiveHelper;
import unnamed.NetworkChecker;
import unnamed.ProgressCallback;
import unnamed.SettingEvent;
import unnamed.StatisticsHelper;
import unnamed.StringDecoder;
import unnamed.ToastUtil;
import unnamed.UserGuideEvent;
import unnamed.WallpaperActionListener;
import unnamed.WallpaperHelper;
import unnamed.WallpaperView;
import unnamed.AdUtils;

@Route(path = "/wallpaper/detailActivity")
public class LazyWallpaperActivity extends AbstractActivity implements WallpaperLayoutManager.PageChangeListener, WallpaperActionListener {

    /**
     * Index of the page last reported to onPageChanged, and -1 until the first page arrives. It is
     * compared with the new position to tell whether the user moved back or forward.
     */
    public int currentPosition = -1;
    /**
     * Together with a positive savedProgress, this makes onResume call requestSettingPermission
     * again. Every outcome of the setting flow clears it.
     */
    public boolean needsSettingPermission = false;
    /**
     * Set to true while a save is waiting on storage permission. With a positive savedProgress it
     * makes onResume rerun ensureStoragePermission, and each outcome of that flow resets it to
     * false.
     */
    public boolean pendingDownloadPermission = false;
    @Autowired
    public int sourceType = -1;
    @Autowired
    public int categoryId = -1;
    @Autowired
    public String wallpaperId;
    /**
     * Volatile because positionLiveData writes it through setScrollPosition. It is also the target
     * index the first loaded page scrolls to.
     */
    @Autowired
    public volatile int scrollPosition = -1;
    @Autowired
    public int sourceFrom = -1;
    @Autowired
    public int pageNum = -1;
    @Autowired
    public String listKey = "";
    /**
     * Passed unchanged to the adapter, applyWithPermission, setWallpaper and saveWallpaperFile, so
     * every set or save uses the same target type.
     */
    @Autowired
    public int setTargetType = 1;
    /**
     * The value 2 is the only mode in which an empty page sets noMoreData and so stops further
     * loadMore calls.
     */
    @Autowired
    public int loadMode = 2;
    @Autowired
    public String wallpaperPath = "";
    @Autowired
    public String extraUrl = "";
    @Autowired
    public int viewMode = 0;
    @Autowired
    public int extraFlag = 0;
    @Autowired
    public boolean showSetCall = true;
    /**
     * Once true, onPageChanged stops calling loadMore. Nothing shown resets it.
     */
    public boolean noMoreData;
    public WallpaperViewModel viewModel;
    public LinearLayout setCallLayout;
    /**
     * The page last accepted by onPageChanged. The event handlers and permission flows dereference
     * it without a null check, so they assume a page has already been shown.
     */
    public WallpaperView currentItem;
    public String wallpaperEntry;

    public LazyControlImpl control;
    public VideoPlayView videoView;
    public WallpaperLayoutManager layoutManager;
    /**
     * Accumulates every non-empty page from the view model in arrival order. Its size is passed to
     * loadMore as the count already held.
     */
    public List<WallPaperSourceBean.RecordsBean> recordList = new ArrayList<>();
    public WallpaperHelper downloadHelper;
    public LazyWallpaperAdapter adapter;
    public AdContainer adContainer;
    public TextView infoText;
    public ImageView infoIcon;
    public ImageView backButton;
    /**
     * Progress value captured by the save flow's onProgress. -1 means nothing is pending, and
     * onResume resumes only when it is above 0.
     */
    public int savedProgress;

    private void setScrollPosition(Integer integer) {
        scrollPosition = integer;
    }

    /**
     * Fills the info text only when a page with data is current and the text view is visible. It
     * formats category name, id, title and source URL, in that order, into the decoded pattern.
     */
    public final void updateInfoText() {
        if (currentItem != null && currentItem.getData() != null && infoText.getVisibility() == View.VISIBLE) {
            infoText.setText(String.format(StringDecoder.decode(""), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getSourceUrl()));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void readIntentExtras() {
        listKey = getIntent().getStringExtra(StringDecoder.decode(""));
        pageNum = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        categoryId = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        scrollPosition = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        sourceFrom = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        loadMode = getIntent().getIntExtra(StringDecoder.decode(""), 2);
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + categoryId
                + StringDecoder.decode("") + scrollPosition
                + StringDecoder.decode("") + sourceFrom;
        viewModel = new WallpaperViewModel(this, categoryId);
        viewModel.recordsLiveData.observe(this, new Observer<List<WallPaperSourceBean.RecordsBean>>() {
            @Override
            public void onChanged(List<WallPaperSourceBean.RecordsBean> recordsBeans) {
                // A null list is ignored and leaves recordList and noMoreData untouched.
                if (recordsBeans == null) {
                    for (int i = 0; i < 10; i++) {}
                    return;
                }
                if (recordsBeans.size() > 0) {
                    // New records are appended, and the whole accumulated list is then handed to
                    // the adapter again.
                    recordList.addAll(recordsBeans);
                    adapter.setItems(recordList);
                    // The jump to scrollPosition happens only while loadedPage is 0. It needs 0 <=
                    // scrollPosition < item count and a target other than the first visible item.
                    // For example, with scrollPosition 5, 20 items and item 0 visible, the list
                    // jumps to 5; with 3 items it stays put.
                    if (viewModel.loadedPage == 0) {
                        if (scrollPosition >= 0 && scrollPosition != layoutManager.findFirstVisibleItemPosition() && scrollPosition < layoutManager.getItemCount()) {
                            //加载完成之后滚动到指定位置
                            ((ActivityWallpaperDetailsBinding) binding).recyclerView.scrollToPosition(scrollPosition);
                        }
                    }
                } else {
                    // In any other loadMode, an empty page leaves paging open and onPageChanged
                    // keeps requesting more.
                    if (loadMode == 2) {
                        noMoreData = true;
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });
        // The view model can move the target index; this keeps scrollPosition in step for the
        // first-page jump above.
        viewModel.positionLiveData.observe(this, this::setScrollPosition);
        // The initial position is handed over before startLoading, so the first request already
        // knows which item to start from.
        viewModel.setInitialPosition(scrollPosition);
        viewModel.startLoading();
        downloadHelper = new WallpaperHelper(this, adContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivityEvent closeActivityEvent) {
        // Closing through this event follows the same path as the back key, including its result
        // code and tracking.
        onBackPressed();
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void finish() {
        // The flag is raised before super.finish. onDestroy raises it as well, so both paths that
        // end the screen set it.
        AppState.detailClosed = true;
        super.finish();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public Context getContext() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        // Returns the activity itself, so callers that use it as a Context are tied to this
        // activity's lifecycle.
        return this;
    }

    @Override
    public void onPageSelected(WallpaperView page, int position) {
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onApplyResult(boolean success) {
        // On success a long toast appears only when the network is available, but the wallpaper is
        // applied either way.
        if (success) {
            if (NetworkChecker.isAvailable()) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            applyWallpaper();
        } else {
            ToastUtil.show(StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initViews() {
        // Creates the single VideoPlayView that onPageChanged moves from page to page.
        control = new LazyControlImpl(this);
        videoView = new VideoPlayView(this);
        infoText = findViewById(R.id.tv_wallpaper_info);
        infoIcon = findViewById(R.id.iv_wallpaper_info);
        setCallLayout = findViewById(R.id.ll_set_call);
        backButton = findViewById(R.id.iv_back);
        adContainer = ((ActivityWallpaperDetailsBinding) binding).adContainer;

        layoutManager = new WallpaperLayoutManager(this, RecyclerView.VERTICAL);
        // The layout manager reports page changes back to this activity through onPageSelected and
        // onPageChanged.
        layoutManager.setPageChangeListener(this);
        // setTargetType is read again with default 1 before the adapter is built, so the adapter
        // gets the Intent value even if injection did not set it.
        setTargetType = getIntent().getIntExtra(StringDecoder.decode(""), 1);
        adapter = new LazyWallpaperAdapter(this, setTargetType);
        ((ActivityWallpaperDetailsBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((ActivityWallpaperDetailsBinding) binding).recyclerView.setAdapter(adapter);
        // viewMode 1 hides the action icon and uses the first label; any other value shows the
        // icon and uses the second label.
        if (viewMode == 1) {
            ((ActivityWallpaperDetailsBinding) binding).actionIcon.setVisibility(View.GONE);
            ((ActivityWallpaperDetailsBinding) binding).actionText.setText(StringDecoder.decode(""));
        } else {
            ((ActivityWallpaperDetailsBinding) binding).actionIcon.setVisibility(View.VISIBLE);
            ((ActivityWallpaperDetailsBinding) binding).actionText.setText(StringDecoder.decode(""));
        }

        backButton.setOnClickListener(this::onBackClick);

        // With showSetCall false, both the call-setting entry and the back button are hidden. The
        // click listener below is still attached to the hidden layout.
        if (!showSetCall) {
            setCallLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        setCallLayout.setOnClickListener(this::onSetCallClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Calls finish directly, so a tap on the back icon skips the tracking and the 8888 result
        // set in onBackPressed.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSetCallClick(View v) {
        // Before any page has been shown, the tap is only tracked and does nothing else.
        if (currentItem == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // viewMode 1 runs the permission and set flow directly; any other mode opens
        // CallSettingDialog for the current record.
        if (viewMode == 1) {
            requestSettingPermission();
        } else {
            CallSettingDialog settingDialog = new CallSettingDialog(currentItem.getData());
            settingDialog.show(getSupportFragmentManager(), StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void requestSettingPermission() {
        // When the permission is missing, the request runs asynchronously. Both the grant and the
        // denial clear all three pending markers, so onResume will not retry, and only a grant
        // goes on to fetchWallpaperFile.
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            needsSettingPermission = false;
                            savedProgress = -1;
                            pendingDownloadPermission = false;
                            fetchWallpaperFile();
                            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            for (int i = 0; i < 10; i++) {}
                        }

                        @Override
                        public void onDenied() {
                            needsSettingPermission = false;
                            savedProgress = -1;
                            pendingDownloadPermission = false;
                            ToastUtil.show(StringDecoder.decode(""));
                            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (Build.BRAND.equals(StringDecoder.decode(""))
                                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }
                    }).request();
        } else {
            fetchWallpaperFile();
        }
        for (int i = 0; i < 10; i++) {}
    }

    public final void fetchWallpaperFile() {
        // Hands the current page a callback and passes false and setTargetType. Success and
        // failure both reset savedProgress and pendingDownloadPermission; only failure also clears
        // needsSettingPermission.
        currentItem.applyWithPermission(new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean item, File file) {
                pendingDownloadPermission = false;
                savedProgress = -1;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }

            @Override
            public void fail() {
                needsSettingPermission = false;
                savedProgress = -1;
                pendingDownloadPermission = false;
                for (int i = 0; i < 10; i++) {}
            }
        }, false, this.setTargetType);
        for (int i = 0; i < 10; i++) {}
    }

    public final void applyWallpaper() {
        // The pending markers are cleared right after setWallpaper is called, without waiting for
        // any result from it.
        downloadHelper.setWallpaper(currentItem, setTargetType);
        pendingDownloadPermission = false;
        savedProgress = -1;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void handleSetResult() {
        // Used for both cancel-type result codes. It releases ad resources before showing the
        // toast.
        AdUtils.release();
        ToastUtil.show(StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public ActivityWallpaperDetailsBinding inflateBinding(@NonNull LayoutInflater inflater) {
        ActivityWallpaperDetailsBinding detailsBinding = ActivityWallpaperDetailsBinding.inflate(inflater);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return detailsBinding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + requestCode + StringDecoder.decode("")
                + resultCode;
        // Dispatch depends only on resultCode; requestCode is ignored. RESULT_CANCELED (0) and
        // RESULT_FIRST_USER (1) go to handleSetResult, RESULT_OK (-1) applies the wallpaper, and
        // any other code does nothing.
        switch (resultCode) {
            case RESULT_CANCELED:
            case RESULT_FIRST_USER:
                handleSetResult();
                break;
            case RESULT_OK:
                applyWallpaper();
                break;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void ensureStoragePermission() {
        // Asks for storage permission when it is missing. On the dialog path, onGranted sets
        // savedProgress to -1 before downloadWallpaper, so saveWallpaperFile later receives -1.
        // When permission is already held, the value from onProgress is kept.
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            pendingDownloadPermission = false;
                            savedProgress = -1;
                            downloadWallpaper();
                            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onDenied() {
                            pendingDownloadPermission = false;
                            savedProgress = -1;
                            ToastUtil.show(StringDecoder.decode(""));
                            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }
                    }).request();
        } else {
            downloadWallpaper();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(DownloadEvent downloadEvent) {
        // Tracks the download from the current page's fields, so a page must be current when this
        // event arrives.
        EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        EventTracker.trackAction(StringDecoder.decode(""));
        // An ad is preloaded only while the activity is not finishing.
        if (!isFinishing()) {
            AdUtils.preload(this);
        }
        // Each onProgress callback stores its progress, marks the download as pending and runs the
        // permission check. If the user leaves to grant it, onResume can restart the flow while
        // the progress is above 0.
        downloadHelper.saveWallpaper(currentItem, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                pendingDownloadPermission = true;
                savedProgress = progress;
                ensureStoragePermission();
                if (Build.BRAND.equals(StringDecoder.decode(""))
                        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void downloadWallpaper() {
        // Both outcomes release ad resources and clear the pending state. Only success saves the
        // file, passing the savedProgress held at that moment together with setTargetType.
        currentItem.applyWallpaper(new DownloadCallback() {
            @Override
            public void fail() {
                AdUtils.release();
                pendingDownloadPermission = false;
                savedProgress = -1;
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean item, File file) {
                AdUtils.release();
                downloadHelper.saveWallpaperFile(currentItem, savedProgress, setTargetType);
                pendingDownloadPermission = false;
                savedProgress = -1;
                if (Build.BRAND.equals(StringDecoder.decode(""))
                        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        }, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavorite(FavoriteEvent favoriteEvent) {
        // The ad is preloaded only while the activity is not finishing; the favorite action itself
        // runs regardless.
        if (!isFinishing()) {
            AdUtils.preload(this);
        }
        downloadHelper.favorite(currentItem);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetting(SettingEvent settingEvent) {
        EventTracker.trackAction(StringDecoder.decode(""));
        // sourceFrom 2 chooses a different tracking call. Both branches then go through the same
        // permission and set flow.
        if (sourceFrom == 2) {
            EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        } else {
            EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        }
        requestSettingPermission();
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Without a thread mode, EventBus delivers this on the thread that posted it, unlike the MAIN
     * handlers above.
     */
    @Subscribe
    public void onUserGuide(UserGuideEvent userGuideEvent) {
        if (userGuideEvent.type == 0) {
            EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        } else {
            EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onPageChanged(WallpaperView currentItem, int position) {
        // Pages without a bound record are ignored and leave currentItem and currentPosition
        // unchanged.
        if (currentItem == null || currentItem.getData() == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }

        if (this.currentItem != null) {
            // A lower index than the last page counts as moving back, anything else as moving
            // forward. Nothing is tracked for the very first page, because this.currentItem is
            // still null.
            if (position < currentPosition) {
                EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), this.currentItem.getData().getType(), this.currentItem.getData().getCategoryName(), this.currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
            } else {
                EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), this.currentItem.getData().getType(), this.currentItem.getData().getCategoryName(), this.currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
            }
        }

        this.currentPosition = position;
        this.currentItem = currentItem;
        currentItem.getData().setWpEntry(wallpaperEntry);
        updateInfoText();
        // Type 1 marks a video page. If the shared player is already playing this record, the
        // method returns early, which also skips the loadMore request below.
        if (currentItem.getData().getType() == 1) {
            if (videoView.isBeanPlaying(currentItem.getData())) {
                for (int i = 0; i < 10; i++) {}
                return;
            }
            // The player is detached from its old page before it is attached to the new one. The
            // cast requires every type 1 page to be a LazyDynamicWallpaperView.
            resetVideoView();
            LazyDynamicWallpaperView view = (LazyDynamicWallpaperView) currentItem;
            view.attachVideoView(videoView, position);
            control.bindView(view, position, showSetCall);
        } else {
            // Non-video pages still stop and detach the player, so no video keeps playing behind a
            // still image.
            resetVideoView();
        }
        // sourceType 1 never pages. Otherwise each page change asks the view model for more data,
        // passing the position and the number of records already held, until noMoreData is set.
        if (sourceType != 1) {
            if (noMoreData) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
                return;
            }
            viewModel.loadMore(listKey, position, recordList.size(), pageNum, sourceFrom, loadMode, WallpaperViewModel.PAGE_SIZE);
        }
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + currentItem.getData().getSourceUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void resetVideoView() {
        // A View can have only one parent, so the player must be removed from its current parent
        // before it can be added to another page.
        videoView.reset();
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes at most one interrupted flow, and the download flow wins over the setting flow.
        // savedProgress must be above 0, so the reset value -1 or a progress of 0 resumes nothing.
        if (pendingDownloadPermission && savedProgress > 0) {
            ensureStoragePermission();
        } else if (needsSettingPermission && savedProgress > 0) {
            requestSettingPermission();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onBackPressed() {
        // In this mode the screen closes without setting a result and without the page tracking
        // below.
        if (!showSetCall) {
            finish();
            StatisticsHelper.track(StringDecoder.decode(""), StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {}
            return;
        }

        if (currentItem != null && currentItem.getData() != null) {
            EventTracker.trackWallpaperEvent(StringDecoder.decode(""), StringDecoder.decode(""), currentItem.getData().getType(), currentItem.getData().getCategoryName(), currentItem.getData().getId(), currentItem.getData().getTitle(), currentItem.getData().getWpEntry());
        }

        // Every other back exit returns result code 8888 to the caller.
        setResult(8888);
        finish();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public ViewBinding inflateViewBinding(@NonNull LayoutInflater inflater) {
        ActivityWallpaperDetailsBinding detailsBinding = inflateBinding(inflater);
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return detailsBinding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the Intent. This happens only after super.onCreate has
        // returned.
        ARouter.getInstance().inject(this);
        ImmersiveHelper.setImmersive(this, true);
        EventTracker.trackPageEnter(StringDecoder.decode(""));
        // This registration is matched by unregister in onDestroy. Without it the @Subscribe
        // handlers here would not receive events.
        EventBusProvider.getDefault().register(this);
        // Only Exception subclasses are caught here, and they are swallowed; an Error thrown while
        // loading the native libraries still propagates.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin(StringDecoder.decode(""));
        } catch (Exception e) {
            StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the native profiling session that onCreate begins.
        IjkMediaPlayer.native_profileEnd();
        // In this mode the screen finishes as soon as it stops, so leaving it for another screen
        // closes it.
        if (!showSetCall) {
            finish();
            StatisticsHelper.track(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        AdUtils.release();
        EventBusProvider.getDefault().unregister(this);
        viewModel.release();
        MMVK mmkv = MMVK.INSTANCE;
        // This block runs only when the stored flag is true. It clears the flag, records the
        // switch as off and sets two config values to true, so it acts once per time the flag is
        // set.
        if (mmkv.getBoolean(StringDecoder.decode(""))) {
            mmkv.putBoolean(StringDecoder.decode(""), false);
            EventTracker.trackSwitch(StringDecoder.decode(""), false);
            ConfigHelper.putBoolean(StringDecoder.decode(""), true);
            ConfigHelper.putBoolean(StringDecoder.decode(""), true);
        }
        AppState.detailClosed = true;
        super.onDestroy();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
