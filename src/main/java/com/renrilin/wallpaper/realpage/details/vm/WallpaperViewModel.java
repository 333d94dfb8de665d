/*
 * Loads one category's wallpapers page by page through DetailRepository and publishes each page's
 * records as LiveData; after the first page it also publishes the starting position. loadPage sets
 * a loading flag that loadMore checks, so loadMore starts no new request while one is pending.
 * released makes any later results get dropped. Page numbers are 0-based here and are sent to the
 * repository as 1-based.
 */
package com.renrilin.wallpaper.realpage.details.vm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailRepository;

/**
 * 详情页与来电秀预览页的壁纸列表：按分类分页从服务端加载
 */
public class WallpaperViewModel {
    public static final int PAGE_SIZE = 20;
    //  离末尾还剩几条时加载下一页
    public static final int PRELOAD_DISTANCE = 3;

    public final MutableLiveData<List<WallPaperSourceBean.RecordsBean>> recordsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();
    public final Context context;
    public final int categoryId;
    //  最近一次交付的页序号，从 0 开始
    public volatile int loadedPage = -1;
    public int initialPosition = -1;
    public volatile boolean loading;
    public volatile boolean released;

    public WallpaperViewModel(Context context, int categoryId) {
        // Holds the application context, so the model keeps no reference to an Activity.
        this.context = context.getApplicationContext();
        this.categoryId = categoryId;
    }

    public void setInitialPosition(int position) {
        initialPosition = position;
    }

    public void startLoading() {
        loadPage(null, null, 0, PAGE_SIZE);
    }

    public void loadBySourceKey(String sourceKey) {
        loadPage(null, sourceKey, 0, PAGE_SIZE);
    }

    public void loadMore(String keyword, int position, int size, int pageNum, int sourceFrom, int loadMode, int pageSize) {
        // Returns while a request is pending or the position is not yet near the end. With size 20
        // and distance 3, positions 0 to 16 return, and position 17 requests page loadedPage + 1.
        if (loading || position < size - PRELOAD_DISTANCE) {
            return;
        }
        loadPage(keyword, null, loadedPage + 1, pageSize);
    }

    public void release() {
        released = true;
    }

    private void loadPage(String keyword, String sourceKey, int page, int pageSize) {
        loading = true;
        // page + 1 converts to the repository's 1-based numbering; for example, the first page
        // goes out as 1.
        DetailRepository.getInstance().loadPage(context, categoryId, keyword, sourceKey, page + 1, pageSize, result -> {
            loading = false;
            if (released) {
                return;
            }
            if (result != null) {
                // loadedPage advances only on a non-null result, so a failed page is requested
                // again on the next loadMore.
                loadedPage = page;
            }
            // Observers receive null on failure, and an empty list when the result has no records.
            recordsLiveData.postValue(result == null ? null
                    : result.getRecords() == null ? new ArrayList<>() : result.getRecords());
            // Only the first page publishes the starting position, even while initialPosition is
            // still -1.
            if (page == 0) {
                positionLiveData.postValue(initialPosition);
            }
        });
    }
}
