/*
 * Keeps a list in LiveData and diffs it against the previously seen list whenever the observed
 * value changes, with this object serving as the DiffUtil callback. The inserts, removals, moves
 * and changes from each diff go to updateCallback. The new side of each comparison is the LiveData
 * value read through getCurrentList. The old side is oldData, which onChanged replaces only after
 * dispatching. Subclasses decide item identity and content equality, and registration ends in
 * onDetach, called directly or through the lifecycle's ON_DESTROY.
 */
package com.netease.android.cloudgame.presenter;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.Preconditions;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractListDataPresenter<T> extends DiffUtil.Callback implements Observer<List<T>>, LifecycleObserver {

    public final String tag = "AbstractListDataPresenter";

    public final MutableLiveData<List<T>> dataLiveData;
    public ListUpdateCallback updateCallback;
    public LifecycleOwner lifecycleOwner;
    /**
     * Null before the first onChanged and counted as an empty list, so a first list of 4 items
     * diffs as one insertion of 4 at position 0.
     */
    public List<? extends T> oldData;

    public AbstractListDataPresenter() {
        this.dataLiveData = new MutableLiveData<>();
        List<T> dataList = new LinkedList<>();
        // Seeding an empty list keeps getCurrentList from throwing before any update is posted.
        dataLiveData.setValue(dataList);
    }

    public abstract boolean isSameItem(T oldItem, T newItem);

    public abstract boolean isSameContent(T oldItem, T newItem);

    public final List<T> getCurrentList() {
        List<T> data = dataLiveData.getValue();
        if (data == null) {
            Preconditions.throwNpe();
        }
        return data;
    }

    @Override
    public int getOldListSize() {
        return oldData != null ? oldData.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return getCurrentList().size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null oldData gives an old size of 0, so DiffUtil has no old positions to ask about in
        // that state.
        T oldItem = oldData != null ? oldData.get(oldItemPosition) : null;
        T newItem = getCurrentList().get(newItemPosition);
        return isSameItem(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = oldData != null ? oldData.get(oldItemPosition) : null;
        T newItem = getCurrentList().get(newItemPosition);
        return isSameContent(oldItem, newItem);
    }

    @CallSuper
    public void onDetach() {
        NcgLogger.info(tag, "" + this + ", onDetach");
        dataLiveData.removeObserver(this);
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }

    public final void updateData(List<? extends T> data) {
        // Copying makes each update a distinct list, so later changes to the caller's list do not
        // alter the list that becomes oldData.
        final List<T> dataList = new LinkedList<>(data);
        dataLiveData.setValue(dataList);
    }

    @Override
    public void onChanged(List<T> newData) {
        NcgLogger.info(tag, "" + this + ", onChanged, newData size:" + (newData != null ? newData.size() : null));
        NcgLogger.debug(tag, "newData: " + newData);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(this);
        if (updateCallback != null) {
            diff.dispatchUpdatesTo(updateCallback);
        }
        // Saved after dispatch so the next diff compares against what was just shown.
        oldData = dataLiveData.getValue();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleDestroy() {
        NcgLogger.info(tag, "" + this + ", onLifecycleDestroy");
        onDetach();
    }
}
