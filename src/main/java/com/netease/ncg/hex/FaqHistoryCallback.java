/*
 * Handles a failed FAQ history request by clearing the presenter's loading flag and showing the
 * failure message as an error toast.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.faq.FaqHistoryFragment;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class FaqHistoryCallback implements SimpleHttp.FailureCallback {
    public final FaqHistoryFragment.FaqHistoryPresenter presenter;

    public FaqHistoryCallback(FaqHistoryFragment.FaqHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int code, String msg) {
        presenter.loading = false;
        GamingUtils.showErrorToast(msg);
    }
}
