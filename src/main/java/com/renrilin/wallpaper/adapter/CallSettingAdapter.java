/*
 * RecyclerView adapter that shows each option as a single TextView whose selected state mirrors
 * its item's flag. A tap is not applied here: it is reported to the listener with the holder's
 * current position, and the caller then calls select. select rewrites the flag on every item, so
 * only one stays selected, and then redraws the whole list.
 */
package com.renrilin.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电秀设置选项，一次只选中一项
 */
public class CallSettingAdapter extends RecyclerView.Adapter<CallSettingAdapter.ViewHolder> {
    public final Context context;
    public List<CallSettingItem> list = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public CallSettingAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept rather than copied, so later changes to it appear after the next
     * notify.
     */
    public void setList(List<CallSettingItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * An out-of-range position such as -1 clears every item; with three items, select(1) leaves
     * only item 1 selected.
     */
    public void select(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the item layout's root to be a TextView.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_call_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallSettingItem item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setSelected(item.isSelected());
        // The position is read when the click happens, not when the row is bound, so it stays
        // correct after moves; it is NO_POSITION (-1) if the holder has been removed.
        holder.title.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }

    public static class CallSettingItem {
        /**
         * Kept for callers; this adapter reads only title and selected.
         */
        private final int type;
        private final String title;
        private boolean selected;

        public CallSettingItem(int type, String title, boolean isSelected) {
            this.type = type;
            this.title = title;
            this.selected = isSelected;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
