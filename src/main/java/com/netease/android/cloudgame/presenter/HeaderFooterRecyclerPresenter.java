/*
 * Connects a list presenter to a BaseItemAdapter by acting as its own ListUpdateCallback. Each
 * diff event first hands the adapter the current list, then sends the matching notification.
 * onAttach ties LiveData observation and lifecycle cleanup to one owner and turns on forwarding.
 */
package com.netease.android.cloudgame.presenter;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.netease.ncg.hex.BaseItemAdapter;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.Preconditions;

abstract public class HeaderFooterRecyclerPresenter<T> extends AbstractListDataPresenter<T> implements ListUpdateCallback {

    public final String logTag;
    public final BaseItemAdapter<T> adapter;

    public HeaderFooterRecyclerPresenter(BaseItemAdapter<T> adapter) {
        this.adapter = adapter;
        logTag = "HeaderFooterRecyclerPresenter";
    }

    public void onAttach(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            Preconditions.throwParameterIsNullException("lifecycleOwner");
        }
        NcgLogger.info(tag, "" + this + ", onAttach " + lifecycleOwner);
        // Until updateCallback is set below, onChanged still computes diffs and updates oldData
        // but forwards nothing to the adapter.
        this.lifecycleOwner = lifecycleOwner;
        dataLiveData.observe(lifecycleOwner, this);
        lifecycleOwner.getLifecycle().addObserver(this);
        updateCallback = this;
    }

    @Override
    public void onInserted(int position, int count) {
        NcgLogger.verbose(logTag, "onInserted, position " + position + ", count " + count);
        // setData comes before each notification so the positions reported refer to the new list.
        adapter.setData(getCurrentList());
        if (dataLiveData.getValue() == null) {
            Preconditions.throwNpe();
        }
        // An insert covering the whole list triggers a full refresh, for example 5 items into an
        // empty list giving onInserted(0, 5). Adding 2 items to 3 gives onInserted(3, 2) and a
        // ranged notification.
        if (dataLiveData.getValue().size() == count) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.onInserted(position, count);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        NcgLogger.verbose(logTag, "onRemoved, position " + position + ", count " + count);
        adapter.setData(getCurrentList());
        adapter.onRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        NcgLogger.verbose(logTag, "onMoved, from " + fromPosition + ", count " + toPosition);
        adapter.setData(getCurrentList());
        adapter.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        NcgLogger.verbose(logTag, "onChanged, position " + position + ", count " + count);
        adapter.setData(getCurrentList());
        adapter.onChanged(position, count, payload);
    }
}
