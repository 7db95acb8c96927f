package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Failure of the start-multi-box request: the menu view shows its fail dialog.
 */
public final class MultiBoxStartFailCallback implements SimpleHttp.FailureCallback {
    public final MultiBoxMenuView view;

    public MultiBoxStartFailCallback(MultiBoxMenuView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(int code, String msg) {
        NcgLogger.errorObjects("MobileMenuMultiBoxView", "start multi box fail", code, msg);
        MultiBoxMenuView.showStartFailDialog(this.view);
    }
}
