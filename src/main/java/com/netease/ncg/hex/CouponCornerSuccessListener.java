package com.netease.ncg.hex;

import android.text.TextUtils;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.view.notify.MobileHangUpHandler;
import com.netease.android.cloudgame.network.SimpleHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the coupon tip of the hang-up panel ("tip", absent or null gives "") and then asks the
 * handler to load the hang-up time and show the panel. A game code or game name not given here
 * is taken from the running game; the user counts as paying when given so or when the account
 * is a VIP.
 */
public final class CouponCornerSuccessListener implements SimpleHttp.RawResponseListener {
    public final MobileHangUpHandler handler;
    public final String gameCode;
    public final boolean isVip;
    public final String gameName;

    public CouponCornerSuccessListener(MobileHangUpHandler handler, String gameCode, boolean isVip, String gameName) {
        this.handler = handler;
        this.gameCode = gameCode;
        this.isVip = isVip;
        this.gameName = gameName;
    }

    @Override
    public final void onSuccess(String response) {
        String tip;
        try {
            JSONObject object = new JSONObject(response);
            tip = object.isNull("tip") ? "" : object.optString("tip");
        } catch (JSONException e) {
            // A malformed body still shows the panel, with no tip.
            tip = "";
        }
        final String tipText = tip;
        // The panel is shown on the main thread.
        CGApp.runOnUiThread(() -> show(handler, gameCode, isVip, gameName, tipText));
    }

    public static void show(MobileHangUpHandler handler, String gameCode, boolean isVip, String gameName, String tipText) {
        String code = gameCode;
        if (TextUtils.isEmpty(code)) {
            RuntimeRequest request = GamingUtils.requireRuntime(handler.getParent().getContext()).getCurrentRequest();
            code = request != null ? request.gameCode : "";
        }
        String name = gameName;
        if (TextUtils.isEmpty(name)) {
            name = CGApp.getApplication().getString(R.string.config_game_name);
        }
        boolean vip = isVip || ServiceLocator.getService(AccountService.class).isVip();
        handler.fetchHangUpTimeAndShow(code == null ? "" : code, vip, name, tipText == null ? "" : tipText);
    }
}
