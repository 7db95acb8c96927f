/*
 * Shared failure callback for pay confirmation: it logs the code and message under
 * PayConfirmDialog and shows the message as an error toast.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * 充值确认错误回调
 */
public final class PayConfirmErrorCallback2 implements SimpleHttp.FailureCallback {
    /**
     * The callback keeps no state, so one shared instance serves every request.
     */
    public static final PayConfirmErrorCallback2 INSTANCE = new PayConfirmErrorCallback2();

    @Override
    public final void onFailure(int code, String msg) {
        NcgLogger.error("PayConfirmDialog", "errCode " + code + ", errMsg " + msg);
        GamingUtils.showErrorToast(msg);
    }
}
