/*
 * Click listener bound to one list row. On click it forwards the view and the row position
 * captured at bind time to the adapter's clickCallback, and does nothing when no callback is set.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {

    public final ClickableListAdapter.ItemHolder listener;
    /**
     * Fixed when the listener is created, so the reported position is the one the row had at bind
     * time.
     */
    public final int position;

    public HolderClickListener(ClickableListAdapter.ItemHolder holder, int i, Object itemData) {
        this.listener = holder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ViewCallback viewCallback = this.listener.outer.clickCallback;
        if (viewCallback != null) {
            viewCallback.onViewClick(view, this.position);
        }
    }
}
