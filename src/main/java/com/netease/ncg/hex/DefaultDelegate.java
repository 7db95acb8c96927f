package com.netease.ncg.hex;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Delegate for view types nobody registered: shows an empty row and binds nothing.
 */
public class DefaultDelegate extends BaseListAdapter {
    @Override
    public SimpleViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    @Override
    public void bindViewHolder(SimpleViewHolder holder, int position, DataWrapper item, List<Object> payloads) {
    }
}
