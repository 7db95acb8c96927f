/*
 * Forwards a list item's click to the adapter's ViewCallback, passing the clicked view and the
 * item position fixed when the listener was created.
 */
package com.netease.ncg.hex;

import android.view.View;

/**
 * View 点击事件监听器
 *
 * 功能：
 * 1. 将 View 点击事件转发给外部的 ViewCallback
 * 2. 传递点击的 View 和位置信息
 */
public final class ClickListener implements View.OnClickListener {

    public final ClickableListAdapter.ItemHolder holder;
    public final int position;

    @Override
    public final void onClick(View v) {
        // The callback is read at click time, so one set after binding is still used, and a null
        // callback drops the click.
        ViewCallback callback = holder.outer.clickCallback;
        if (callback != null) {
            callback.onViewClick(v, position);
        }
    }

    public ClickListener(ClickableListAdapter.ItemHolder outerHolder, int position, Object unused) {
        this.holder = outerHolder;
        this.position = position;
    }
}
