/*
 * Feeds a RecyclerView with wallpaper records, choosing a dynamic or a static item layout for each
 * record and handing the record to that item's WallpaperView. getItemViewType turns the record
 * type into a view type. onCreateViewHolder inflates the layout for that view type, and the holder
 * looks up the view id that belongs to it, so all three must agree on the numbers 1 and 2.
 * setItems replaces the whole list and refreshes every row.
 */
package com.renrilin.wallpaper.realpage.details.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;
import unnamed.WallpaperView;

public class LazyWallpaperAdapter extends RecyclerView.Adapter<LazyWallpaperAdapter.WallpaperViewHolder> {
    public int displayMode;
    public final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called. setItems keeps the
     * caller's list reference, so a null list makes getItemCount throw.
     */
    public List<WallPaperSourceBean.RecordsBean> items = new ArrayList<>();

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public final WallpaperView wallpaperView;
        public WallpaperViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // Any view type other than 2 takes the static id, including the default 0 used for
            // unknown record types. If the inflated layout lacks the id, the field is null and
            // onBindViewHolder skips binding.
            if(viewType != 2) {
                wallpaperView = itemView.findViewById(R.id.staticWallpaperView);
            } else {
                wallpaperView = itemView.findViewById(R.id.dynamicWallpaperView);
            }
        }

        public static WallpaperView getWallpaperView(WallpaperViewHolder holder) {
            WallpaperView wallpaperView = holder.wallpaperView;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return wallpaperView;
        }
    }

    public LazyWallpaperAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
    }

    public void setItems(List<WallPaperSourceBean.RecordsBean> items) {
        this.items = items;
        // No diff is computed, so every visible row is rebound after each call.
        notifyDataSetChanged();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        // attachToRoot is false because RecyclerView attaches the item view itself.
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_detail_dynamic_lazy, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_detail_static_lazy, parent, false);
        }
        WallpaperViewHolder holder = new WallpaperViewHolder(view, viewType);
        for (int i = 0; i < 10; i++) {}
        return holder;
    }



    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        // Guards against a layout that has no matching wallpaper view id; such rows stay unbound.
        if(holder.wallpaperView != null){
            WallPaperSourceBean.RecordsBean bean = items.get(position);
            // The second argument is the constant 2 for every row, whichever layout the row uses.
            holder.getWallpaperView(holder).bind(bean ,2);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        } else if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull WallpaperViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }



    // Type 1 records use the dynamic layout (view type 2), type 2 records the static one (view type 1).
    @Override
    public int getItemViewType(int position) {
        WallPaperSourceBean.RecordsBean bean = items.get(position);
        if(bean.getType() == 1){
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return 2;
        }else if(bean.getType() == 2){
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return 1;
        }
        // Record types other than 1 and 2 fall back to RecyclerView's default of 0. For example, a
        // record with getType() of 3 gets 0, so it inflates the static layout and binds through
        // staticWallpaperView.
        int itemViewType = super.getItemViewType(position);
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return size;
    }

}
