/*
 * Keeps the row data in items, which drives both the row count and what each bound row shows;
 * subclasses only build and fill views, and the base hooks a fresh click listener on every bind.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows report taps to clickCallback with the row position.
 * Subclasses make and fill the row views.
 */
public abstract class ClickableListAdapter<T> extends RecyclerView.Adapter<ClickableListAdapter.ItemHolder> {
    /**
     * Row order follows this list, so position 2 binds items.get(2); it must hold every row
     * reported by getItemCount when a bind happens.
     */
    public final List<T> items = new ArrayList<>();
    public ViewCallback clickCallback;

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract void bindItem(ItemHolder holder, T item, int position);

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(this, createItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T item = items.get(position);
        bindItem(holder, item, position);
        // Each bind sets a new listener over the old one, so a recycled view reports the position
        // and item of its latest bind.
        holder.itemView.setOnClickListener(new ClickListener(holder, position, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ClickableListAdapter<?> outer;

        public ItemHolder(ClickableListAdapter<?> outer, View itemView) {
            super(itemView);
            this.outer = outer;
        }
    }
}
