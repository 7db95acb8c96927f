/*
 * Contract for a list adapter: a subclass creates a SimpleViewHolder for a view type and binds a
 * DataWrapper item with its payloads at a position.
 */
package com.netease.ncg.hex;

import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter {
    public abstract SimpleViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(
            SimpleViewHolder holder, int position, DataWrapper item, List<Object> payloads);
}
