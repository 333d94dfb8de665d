/*
 * Shows a vertically paged list of wallpapers, plays the selected page when it is a video, and
 * leads the user through a permission, accessibility and ad sequence when they choose to set a
 * wallpaper. onCreate injects route extras and builds the binding. setupListeners then creates the
 * layout manager, adapter, video view and control before setupViewModels starts loading, so the
 * records observer finds them already set. Loaded batches are appended to wallpapers, and
 * onPageChanged stores the current page in selectedPosition and wallpaperView, moves the one
 * shared VideoPlayView and requests more data. The set button asks for permissions, then either
 * runs adLoading or navigates with request code 80001, whose result either re-enters adLoading or
 * shows a fix-permission dialog.
 */
package com.renrilin.wallpaper.wxshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ActivityWxShowPreviewBinding;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;
import com.renrilin.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.renrilin.wallpaper.view.dialog.AdAlertDialog;
import com.renrilin.wallpaper.view.dialog.WxFixPermissionDialog;
import com.renrilin.wallpaper.adapter.WallpaperLayoutManager;
import com.renrilin.wallpaper.realpage.details.adapter.LazyWallpaperAdapter;
import com.renrilin.wallpaper.realpage.details.control.impl.LazyControlImpl;
import com.renrilin.wallpaper.wxshow.service.WxShowAccessibilityService;
import com.renrilin.wallpaper.wxshow.vm.PermissionsViewModel;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdHandlerFactory;
import unnamed.FeatureSwitch;
import unnamed.AdUtils;
import unnamed.ServiceUtils;
import unnamed.AdListener;
import unnamed.EventTracker;
import unnamed.ToastUtil;
import unnamed.ClipboardUtils;
import unnamed.RecordHelper;
import unnamed.StringDecoder;
import unnamed.PermissionDialogListener;
import unnamed.WallpaperView;

@Route(path = "/wallpaper/wxShowPreview")
public class LazyWxShowPreviewActivity extends AppCompatActivity implements WallpaperLayoutManager.PageChangeListener {
    public ActivityWxShowPreviewBinding binding;
    public LazyWallpaperAdapter adapter;
    public WallpaperLayoutManager layoutManager;
    public PermissionsViewModel permissionsViewModel;
    /**
     * Set to this in onCreate; dialogs, the ad handler, clipboard copying and routing all use it
     * as their Activity.
     */
    public Activity hostActivity = null;
    /**
     * Stays null until showPermissionDialog runs; onActivityResult and onDetachedFromWindow
     * dismiss it only if it is still showing.
     */
    public WxFixPermissionDialog permissionDialog = null;
    public LazyControlImpl control;
    /**
     * One player is shared by all pages; detachVideoView takes it off its current parent before
     * onPageChanged attaches it to another page.
     */
    public VideoPlayView videoView;
    public WallpaperViewModel wallpaperViewModel;
    /**
     * Grows by each non-empty batch in arrival order and is handed to the adapter after every
     * append, so selectedPosition indexes into it.
     */
    public List<WallPaperSourceBean.RecordsBean> wallpapers = new ArrayList<>();
    public WallpaperView wallpaperView;
    /**
     * Becomes true when an empty batch arrives in loadMode 2; nothing in this class sets it back,
     * so paging stops for the rest of the screen's life.
     */
    public boolean noMoreData;
    /**
     * Replaced on every adLoading call; the earlier handler gets o0o00o00() called on it before it
     * is overwritten.
     */
    public XYAdHandler adHandler;
    /**
     * Stays -1 until the first onPageChanged with data; adLoading range-checks it before
     * recording.
     */
    public int selectedPosition = -1;

    // 协议参数
    @Autowired
    public int sourceType = -1;
    /**
     * Read only when sourceType is 1, where loading goes by this key instead of by page.
     */
    @Autowired
    public String sourceKey;
    /**
     * Passed once to the WallpaperViewModel constructor.
     */
    @Autowired
    public int categoryId = -1;
    /**
     * Page to jump to after the first batch; in paged mode positionLiveData can overwrite it
     * before that batch arrives.
     */
    @Autowired
    public int targetPosition = -1;
    /**
     * startPage and sortType are forwarded unchanged to loadMore.
     */
    @Autowired
    public int startPage = -1;
    @Autowired
    public int sortType = -1;
    /**
     * The empty default is replaced by null when the route carries no such extra.
     */
    @Autowired
    public String searchKeyword = "";
    /**
     * Forwarded to loadMore; only the value 2 lets an empty batch set noMoreData.
     */
    @Autowired
    public int loadMode = 2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setupViewModels, which reads sourceType, sourceKey,
        // categoryId and targetPosition.
        ARouter.getInstance().inject(this);
        hostActivity = this;

        binding = ActivityWxShowPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventTracker.trackPageShow(StringDecoder.decode(""));

        // setupListeners also creates adapter and layoutManager, so it must run before
        // setupViewModels registers the observer that uses them.
        setupListeners();

        setupViewModels();
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Registers the records observer first, then starts one of two loading paths. sourceType 1
     * shows a loading indicator and loads by sourceKey. Any other value observes positionLiveData,
     * seeds it with targetPosition and starts paged loading.
     */
    public final void setupViewModels() {
        wallpaperViewModel = new WallpaperViewModel(LazyWxShowPreviewActivity.this, categoryId);
        wallpaperViewModel.recordsLiveData.observe(this, new Observer<List<WallPaperSourceBean.RecordsBean>>() {
            @Override
            public void onChanged(List<WallPaperSourceBean.RecordsBean> wallPaperSourceBeans) {
                // A null batch is ignored and changes no state.
                if (wallPaperSourceBeans == null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println(StringDecoder.decode(""));
                    }
                    return;
                }
                // A non-empty batch is appended and the whole list is handed back to the adapter;
                // an empty batch only marks the end in loadMode 2.
                if (wallPaperSourceBeans.size() > 0) {
                    wallpapers.addAll(wallPaperSourceBeans);
                    adapter.setItems(wallpapers);
                    // The jump happens only while loadedPage is 0. With targetPosition 7, 20 items
                    // and the first visible item at 0, the list scrolls to 7. With targetPosition
                    // 25 and 20 items, it stays put.
                    if (wallpaperViewModel.loadedPage == 0) {
                        if (targetPosition >= 0 && targetPosition != layoutManager.findFirstVisibleItemPosition()) {
                            if (targetPosition < layoutManager.getItemCount()) {
                                binding.recyclerView.scrollToPosition(targetPosition);
                            }
                        }
                    }
                } else {
                    if (LazyWxShowPreviewActivity.this.loadMode == 2) {
                        noMoreData = true;
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });

        permissionsViewModel = new PermissionsViewModel();

        if (sourceType == 1) {
            if (!isFinishing()) {
                AdUtils.showLoading(this);
            }
            wallpaperViewModel.loadBySourceKey(sourceKey);
        } else {
            // The lambda parameter shadows the field; setTargetPosition writes the emitted value
            // back into the field the observer above reads.
            wallpaperViewModel.positionLiveData.observe(this, targetPosition -> setTargetPosition(targetPosition));
            wallpaperViewModel.setInitialPosition(targetPosition);
            wallpaperViewModel.startLoading();
        }
    }

    private void setTargetPosition(Integer targetPosition) {
        this.targetPosition = targetPosition;
    }

    /**
     * Wires the title bar, the panel toggles and the set button, then builds control, videoView,
     * layoutManager and adapter. The right-side title icon and the source-info click are wired
     * only when FeatureSwitch.isEnabled().
     */
    public final void setupListeners() {
        binding.titleBar.setOnBackClickListener(v -> onBackClick(v));
        if (FeatureSwitch.isEnabled()) {
            binding.titleBar.setBarRightView(R.drawable.toast_warn);
            binding.titleBar.setOnRightClickListener(v -> onPreviewToggle(v));
            binding.tvSourceInfo.setOnClickListener(v -> onSourceClick(v));
        }

        binding.tvLater.setOnClickListener(v -> onWxClick(v));

        binding.ivExpand.setOnClickListener(v -> onSwitchClick(v));
        binding.tvSetEffect.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Proceeds when wallpapers has more than selectedPosition items; while
                // selectedPosition is still -1, this is true even for an empty list.
                if (wallpapers != null && (wallpapers.size() > selectedPosition)) {
                    if (wallpaperView != null && wallpaperView.getData() != null) {
                        EventTracker.trackSetClick(StringDecoder.decode(""), StringDecoder.decode(""), wallpaperView.getData().getType(), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle());
                    }
                    // Granted permissions go straight to adLoading. Denial starts the
                    // accessibility route, whose result comes back through onActivityResult.
                    permissionsViewModel.requestPermissions(LazyWxShowPreviewActivity.this, new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            adLoading();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onDenied() {
                            startAccessibilityFlow();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println(StringDecoder.decode(""));
                    }
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                for (int i = 0; i < 10; i++) {}
            }
        });

        // 布局管理
        control = new LazyControlImpl(this);
        videoView = new VideoPlayView(LazyWxShowPreviewActivity.this);
        layoutManager = new WallpaperLayoutManager(this, RecyclerView.VERTICAL);
        // The activity receives onPageSelected and onPageChanged from this manager.
        layoutManager.setPageChangeListener(this);
        adapter = new LazyWallpaperAdapter(this, 1);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * onSwitchClick and onWxClick toggle the same panel; onWxClick also logs a click event first.
     */
    @SensorsDataInstrumented
    private void onSwitchClick(View v) {
        toggleViewState();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWxClick(View v) {
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
        toggleViewState();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Request code 80001 is the value onActivityResult matches. Navigating through hostActivity
     * makes the result come back to this activity.
     */
    public final void startAccessibilityFlow() {
        ARouter.getInstance().build(StringDecoder.decode("")).navigation(hostActivity, 80001);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Keeps layoutSetting and ivExpand in opposite visibility, so showing one always hides the
     * other.
     */
    public void toggleViewState() {
        if (binding.layoutSetting.getVisibility() == View.VISIBLE) {
            binding.layoutSetting.setVisibility(View.GONE);
            binding.ivExpand.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSetting.setVisibility(View.VISIBLE);
            binding.ivExpand.setVisibility(View.GONE);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @SensorsDataInstrumented
    private void onSourceClick(View v) {
        // Copies the current wallpaper's source URL; nothing happens until onPageChanged has set
        // wallpaperView to a page with data.
        if (wallpaperView != null && wallpaperView.getData() != null) {
            ClipboardUtils.copyToClipboard(hostActivity, StringDecoder.decode(""), wallpaperView.getData().getSourceUrl());
            ToastUtil.show(StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPreviewToggle(View v) {
        // The text is refreshed only when the panel becomes visible, because updateSourceText
        // skips a hidden panel.
        if (binding.tvSourceInfo.getVisibility() == View.VISIBLE) {
            binding.tvSourceInfo.setVisibility(View.GONE);
        } else {
            binding.tvSourceInfo.setVisibility(View.VISIBLE);
            updateSourceText();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a loading indicator, swaps in a new ad handler and starts it. Both the loaded and the
     * failed callbacks hide the indicator and open the ad dialog, so the user sees the dialog
     * either way. It then sets a stored flag, records the selected wallpaper and makes sure
     * WxShowAccessibilityService is running.
     */
    public final void adLoading() {
        if (!isFinishing()) {
            AdUtils.showLoading(this);
        }
        if (adHandler != null) {
            adHandler.o0o00o00();
        }
        // The new handler gets a fresh FrameLayout as its container; this layout is never added to
        // the screen's views.
        adHandler = AdHandlerFactory.createAdHandler(hostActivity, new FrameLayout(hostActivity), StringDecoder.decode(""), new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdUtils.hideLoading();
                showAdAlertDialog();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                AdUtils.hideLoading();
                showAdAlertDialog();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });

        adHandler.oo0oOoOo();

        MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
        // Records only an in-range selection: with 5 wallpapers, selectedPosition 0 to 4 is
        // recorded, while -1 or 5 is skipped.
        if (wallpapers != null && wallpapers.size() > 0 && selectedPosition > -1 && selectedPosition < wallpapers.size()) {
            RecordHelper.record(wallpapers.get(selectedPosition));
        }
        // Starts the service only if no service with this canonical class name is already running.
        if (!ServiceUtils.isServiceRunning(this, WxShowAccessibilityService.class.getCanonicalName())) {
            Intent intent = new Intent(this, WxShowAccessibilityService.class);
            startService(intent);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Does nothing once hostActivity is null or finishing. Ad data is attached and the ad is shown
     * only when adHandler reports isReady, so after a failed load the dialog still opens without
     * ad content.
     */
    public final void showAdAlertDialog() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            AdAlertDialog dialog = new AdAlertDialog(hostActivity);
            if (adHandler != null && adHandler.isReady()) {
                dialog.setAdData(adHandler.o00O0O00().o0OO000());
            }
            dialog.setContent(StringDecoder.decode(""), StringDecoder.decode(""));
            // Confirming only logs an event through reportWallpaperEvent.
            dialog.setOnConfirmListener(this::reportWallpaperEvent);
            // Finishing is checked again right before show, because the dialog is built after the
            // first check.
            if (!hostActivity.isFinishing()) {
                dialog.show();
                if (wallpaperView != null && wallpaperView.getData() != null) {
                    EventTracker.trackWallpaperShow(StringDecoder.decode(""), wallpaperView.getData().getType(), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle());
                }
                if (adHandler != null && adHandler.isReady()) {
                    adHandler.o0O0OO(hostActivity);
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    private void reportWallpaperEvent() {
        if (wallpaperView != null && wallpaperView.getData() != null) {
            EventTracker.trackWallpaperClick(StringDecoder.decode(""), StringDecoder.decode(""), wallpaperView.getData().getType(), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void updateSourceText() {
        // Fills tvSourceInfo with category, id, title and source URL through a format string, but
        // only while the panel is visible and a page has been selected.
        if (wallpaperView != null && wallpaperView.getData() != null && binding.tvSourceInfo.getVisibility() == View.VISIBLE) {
            binding.tvSourceInfo.setText(String.format(StringDecoder.decode(""), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle(), wallpaperView.getData().getSourceUrl()));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    // lifecycle
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the injector again, which reads fields from getIntent(); no loading is restarted
        // here.
        ARouter.getInstance().inject(this);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes a still-open permission dialog so it does not outlive the window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open permission dialog is closed first. Then, only for request code 80001, RESULT_OK
        // continues to adLoading and any other result opens the fix-permission dialog again, from
        // which confirm retries startAccessibilityFlow.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (requestCode == 80001) {
            if (resultCode == RESULT_OK) {
                adLoading();
            } else {
                showPermissionDialog();
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Builds a new dialog on each call and stores it in permissionDialog. Confirm logs an event
     * and reopens the accessibility route, close logs an event and dismisses, and cancel only
     * dismisses.
     */
    public final void showPermissionDialog() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            permissionDialog = new WxFixPermissionDialog(hostActivity);
            permissionDialog.setListener(new PermissionDialogListener() {
                @Override
                public void onCancel() {
                    permissionDialog.dismiss();
                    if (Build.BRAND.equals(StringDecoder.decode(""))
                            && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println(StringDecoder.decode(""));
                    }
                }

                @Override
                public void onConfirm() {
                    if (wallpaperView != null && wallpaperView.getData() != null) {
                        EventTracker.trackWallpaperClick(StringDecoder.decode(""), StringDecoder.decode(""), wallpaperView.getData().getType(), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle());
                    }
                    startAccessibilityFlow();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println(StringDecoder.decode(""));
                    }
                }

                @Override
                public void onClose() {
                    if (wallpaperView != null && wallpaperView.getData() != null) {
                        EventTracker.trackWallpaperClick(StringDecoder.decode(""), StringDecoder.decode(""), wallpaperView.getData().getType(), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle());
                    }
                    permissionDialog.dismiss();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println(StringDecoder.decode(""));
                    }
                }
            });
            if (wallpaperView != null && wallpaperView.getData() != null) {
                EventTracker.trackWallpaperShow(StringDecoder.decode(""), wallpaperView.getData().getType(), wallpaperView.getData().getCategoryName(), wallpaperView.getData().getId(), wallpaperView.getData().getTitle());
            }
            permissionDialog.show();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onPageSelected(WallpaperView view, int lastIndex) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    // 选择回调 播放
    @Override
    public void onPageChanged(WallpaperView view, int position) {
        // Pages without data are skipped and leave selectedPosition, wallpaperView and paging
        // untouched.
        if (view == null || view.getData() == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        selectedPosition = position;
        wallpaperView = view;
        updateSourceText();

        // Type 1 pages are cast to LazyDynamicWallpaperView and get the shared player bound
        // through control. If that page's bean is already playing, the method returns early and
        // skips loadMore. Any other type only detaches the player.
        int type = view.getData().getType();
        int i = 0;
        if (type == 1) {
            if (videoView.isBeanPlaying(view.getData())) {
                for (; i < 10; i++) {}
                return;
            }
            // Detaching first leaves the single player without a parent, so attachVideoView can
            // add it to the new page.
            detachVideoView();
            ((LazyDynamicWallpaperView) view).attachVideoView(videoView, position);
            control.bindView((LazyDynamicWallpaperView) view, position, true);

        } else {
            detachVideoView();
        }

        // 加载更多
        if (sourceType != 1) {
            // Once noMoreData is set, no more page requests are made. Otherwise every page change
            // passes its position and the current list size to loadMore, for example position 18
            // with 20 items loaded.
            if (noMoreData) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
                return;
            }
            wallpaperViewModel.loadMore(searchKeyword, position, wallpapers.size(), sortType, startPage, loadMode, WallpaperViewModel.PAGE_SIZE);
        }
        StringDecoder.decode("");
        String url = StringDecoder.decode("") + view.getData().getSourceUrl();
        for (; i < 10; i++) {}
    }

    public final void detachVideoView() {
        // Resets and removes the player only if it has a parent; a parent that is not a ViewGroup
        // leaves it reset but still attached.
        ViewParent parent = videoView.getParent();
        if (parent != null) {
            videoView.reset();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoView);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
