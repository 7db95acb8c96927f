/*
 * Adds no behaviour to HeaderFooterRecyclerPresenter and only passes the adapter to its
 * constructor.
 */
package com.netease.android.cloudgame.presenter;

import com.netease.ncg.hex.BaseItemAdapter;

abstract public class RefreshLoadListDataPresenter<T> extends HeaderFooterRecyclerPresenter<T> {

    public RefreshLoadListDataPresenter(BaseItemAdapter<T> adapter) {
        super(adapter);
    }
}
