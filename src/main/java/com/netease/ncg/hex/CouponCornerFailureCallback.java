/*
 * Failure branch of the coupon tip request; it carries the same game code, VIP flag and name as
 * the success path, so it can still open the hang-up panel.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.notify.MobileHangUpHandler;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Without the coupon tip the hang-up panel is still loaded and shown, with no tip.
 */
public final class CouponCornerFailureCallback implements SimpleHttp.FailureCallback {
    public final MobileHangUpHandler handler;
    public final String gameCode;
    public final boolean isVip;
    public final String gameName;

    public CouponCornerFailureCallback(MobileHangUpHandler handler, String gameCode, boolean isVip, String gameName) {
        this.handler = handler;
        this.gameCode = gameCode;
        this.isVip = isVip;
        this.gameName = gameName;
    }

    @Override
    public final void onFailure(int code, String msg) {
        Logger2.error("MobileHangUpHandler", "fetchCouponCornerMark failed, code = " + code + ", msg = " + msg);
        // Empty tip text; show still fills a missing code or name from the running game, as on
        // success.
        CouponCornerSuccessListener.show(handler, gameCode, isVip, gameName, "");
    }
}
