/*
 * Failure callback for the upgrade check request. On any failure it ignores the code and message
 * and, when a callback exists, reports onResult(true, false), that is, isLatestVersion true and
 * hasUpgrade false.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class DownloadFailureListener implements SimpleHttp.FailureCallback {
    public final UpgradeDialogController.UpgradeCheckCallback callback;

    public DownloadFailureListener(UpgradeDialogController.UpgradeCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int i, String str) {
        UpgradeDialogController.UpgradeCheckCallback callback = this.callback;
        if (callback != null) callback.onResult(true, false);
    }
}
