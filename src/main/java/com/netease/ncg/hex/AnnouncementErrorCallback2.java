/*
 * Failure callback for a request tied to an AnnouncementPresenter: on failure it clears the
 * presenter's loading flag and shows the error message as a toast.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.dialog.AnnouncementPresenter;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class AnnouncementErrorCallback2 implements SimpleHttp.FailureCallback {
    public final AnnouncementPresenter presenter;

    @Override
    public final void onFailure(int code, String msg) {
        this.presenter.loading = false;
        // The failure code is ignored; only the message reaches the user.
        GamingUtils.showErrorToast(msg);
    }

    public AnnouncementErrorCallback2(AnnouncementPresenter announcementPresenter) {
        this.presenter = announcementPresenter;
    }
}
