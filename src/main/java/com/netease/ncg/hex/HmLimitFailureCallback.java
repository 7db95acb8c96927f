package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Shared failure callback of the screenshot limit query; it only logs the code and message.
 */
public final class HmLimitFailureCallback implements SimpleHttp.FailureCallback {
    public static final HmLimitFailureCallback INSTANCE = new HmLimitFailureCallback();

    @Override
    public final void onFailure(int code, String errMsg) {
        StringUtils.logValues("syncHMLimitFromServer fail,code ", code, ", errMsg ", errMsg, "CustomizeSettingsConfig");
    }
}
