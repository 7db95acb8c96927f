/*
 * Retry handler for a LoaderLayout. When the user retries, it asks the GiftListView to load its
 * pager's current page again. The constructor also receives a Context, but it does not keep it.
 */
package com.netease.ncg.hex;

import android.content.Context;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;

public final class LoaderRetryListener implements LoaderLayout.OnRetryListener {
    @Override
    public final void onRetry() {
        GiftListView presenter = this.presenter;
        // The page number is read when the retry happens, not when the listener is created.
        presenter.loadPage(presenter.pager.page);
    }

    public LoaderRetryListener(GiftListView presenter, Context context) {
        this.presenter = presenter;
    }

    public final GiftListView presenter;
}
