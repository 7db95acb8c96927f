/*
 * Forwards a list item's clicks to the adapter's clickCallback, using the position fixed at
 * construction; the item argument is not kept.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int position;
    public final ClickableListAdapter.ItemHolder holder;

    public ItemClickListener2(ClickableListAdapter.ItemHolder holder, int position, Object item) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View updateTask) {
        ViewCallback v = this.holder.outer.clickCallback;
        // If no callback is set, the click does nothing.
        if (v != null) {
            v.onViewClick(updateTask, this.position);
        }
    }
}
