/*
 * Handles a failed announcement request from SimpleHttp by clearing the presenter's loading flag
 * and then showing the error message as a toast.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.dialog.AnnouncementPresenter;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class AnnouncementErrorCallback implements SimpleHttp.FailureCallback {
    public final AnnouncementPresenter presenter;

    public AnnouncementErrorCallback(AnnouncementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int errCode, String msg) {
        this.presenter.loading = false;
        GamingUtils.showErrorToast(msg);
    }

}
