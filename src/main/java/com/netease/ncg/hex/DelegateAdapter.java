/*
 * RecyclerView adapter that sends each content item to a delegate chosen by type. The item's
 * DataWrapper.type becomes the view type, and that same type picks the delegate that creates and
 * binds the holder. Types with no registered delegate go to a DefaultDelegate built in the
 * constructor. Registering a delegate only affects holders created or bound after the call.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

public class DelegateAdapter extends BaseItemAdapter {
    /**
     * Keyed by view type; registering the same type twice replaces the earlier delegate, because
     * HashMap.put overwrites.
     */
    public final HashMap<Integer, BaseListAdapter> delegates = new HashMap<>();
    public final DefaultDelegate fallbackDelegate;

    public DelegateAdapter(Context context) {
        super(context);
        this.fallbackDelegate = new DefaultDelegate();
    }

    public final void registerDelegate(int type, BaseListAdapter delegate) {
        this.delegates.put(type, delegate);
    }

    @Override
    public int getContentItemViewType(int position) {
        // toContentIndex turns the adapter position into a contentList index; the element must be
        // a DataWrapper or the cast throws ClassCastException.
        Object obj = this.contentList.get(toContentIndex(position));
        Intrinsics.checkExpressionValueIsNotNull(obj, "contentList[toContentIndex(position)]");
        int type = ((DataWrapper)obj).type;
        return type;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Every holder must be a SimpleViewHolder, so each delegate's createViewHolder has to
        // return one or this cast throws.
        SimpleViewHolder simpleHolder = (SimpleViewHolder)holder;
        Object obj = this.contentList.get(toContentIndex(position));
        Intrinsics.checkExpressionValueIsNotNull(obj, "contentList[toContentIndex(position)]");
        DataWrapper dataWrapper = (DataWrapper)obj;
        // The lookup uses the same type that getContentItemViewType returned for this position, so
        // binding goes through the delegate that created the holder.
        BaseListAdapter delegate = this.delegates.get(dataWrapper.type);
        if (delegate == null) {
            delegate = this.fallbackDelegate;
        }

        Intrinsics.checkExpressionValueIsNotNull(delegate, "delegates[viewType] ?: fallbackDelegate");
        delegate.bindViewHolder(simpleHolder, position, dataWrapper, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        BaseListAdapter delegate = this.delegates.get(viewType);
        if (delegate == null) {
            delegate = this.fallbackDelegate;
        }

        Intrinsics.checkExpressionValueIsNotNull(delegate, "delegates[viewType] ?: fallbackDelegate");
        return delegate.createViewHolder(parent, viewType);
    }
}
