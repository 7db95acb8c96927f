package com.netease.ncg.hex;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {

    public final ItemClickHost.ItemViewHolder listener;
    public final int position;

    /**
     * itemData is not kept, and a click reports the position captured here.
     */
    public HolderClickListener(ItemClickHost.ItemViewHolder holder, int i, ItemData itemData) {
        this.listener = holder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // If the owner has no callback, the click is dropped.
        ViewCallback viewCallback = this.listener.owner.callback;
        if (viewCallback != null) {
            viewCallback.onViewClick(view, this.position);
        }
    }
}
