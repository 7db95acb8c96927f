/*
 * Handles a failed coin-check request for a coin-only game dialog. It logs the error code and
 * message with the dialog's tag, then reports false to the dialog's onCoinChecked callback if one
 * is set.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.dialog.GameOnlyCoinDialog;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class CoinCheckCallback implements
        SimpleHttp.FailureCallback {
    public final GameOnlyCoinDialog dialog;

    public CoinCheckCallback(GameOnlyCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        LogUtils.logParts("check coin failure, code = ", errorCode, ", msg = ", errorMessage, dialog.tag);
        SafeCastFunction<Boolean, kotlin.Unit> safeCastFunction = dialog.onCoinChecked;
        if (safeCastFunction != null) {
            kotlin.Unit kotlinUnit = (kotlin.Unit) safeCastFunction.invoke(false);
        }
    }
}
