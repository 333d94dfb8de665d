package com.renrilin.wallpaper.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.WallpaperView;
import unnamed.StringDecoder;

public class WallpaperLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    public WallpaperLayoutManager.PageChangeListener listener;
    public boolean                                   awaitingFirstChild = true;
    public int currentPosition     = -1;
    public int lastAttachedPosition = -1;
    public int scrollOffset;

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public WallpaperLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPageChangeListener(
            PageChangeListener listener) {
        this.listener = listener;
        if(67108864L > System.currentTimeMillis()){
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);

        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override public void onChildViewAttachedToWindow(@NonNull View view) {
        int adapterPosition = getPosition(view);

        String childViewAttachedToWindow = StringDecoder.decode("");

        String atp = StringDecoder.decode("") + adapterPosition;

        if (awaitingFirstChild) {
            currentPosition = adapterPosition;
            awaitingFirstChild = false;
            if (listener != null) {
                WallpaperView wallpaperView = (WallpaperView)findViewByPosition(adapterPosition);
                listener.onPageChanged(wallpaperView, currentPosition);
            }
        }
        lastAttachedPosition = adapterPosition;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override public void onChildViewDetachedFromWindow(@NonNull View view) {
        int adapterPosition = getPosition(view);
        if (lastAttachedPosition != adapterPosition) {
            currentPosition = lastAttachedPosition;
            WallpaperView wallpaperView = (WallpaperView)findViewByPosition(lastAttachedPosition);
            if (listener != null) {

                listener.onPageChanged(wallpaperView,currentPosition);

                String childViewDetachedFromWindow = StringDecoder.decode("");

                String adp = StringDecoder.decode("") + adapterPosition;

                String cup = StringDecoder.decode("") + currentPosition;

                View changedPageView = findViewByPosition(adapterPosition);
                if (changedPageView != null) {
                    listener.onPageSelected((WallpaperView)changedPageView, adapterPosition);
                }
            }
            try {
                WallpaperView oldPageView = (WallpaperView) findViewByPosition(adapterPosition);
                oldPageView.onPageDeselected();
            }catch (Exception e){
            }
        }
        if(Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override public int scrollHorizontallyBy(
            int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dx;
        int result= super.scrollHorizontallyBy(dx, recycler, state);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        int result = super.scrollVerticallyBy(dy, recycler, state);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println(StringDecoder.decode(""));
        }
        return result;
    }

    public interface PageChangeListener {
        void onPageChanged(WallpaperView wallpaperView, int adapterPosition);

        void onPageSelected(WallpaperView pageView, int position);
    }
}
