package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Failure callback for the user config request that logs the code and message through
 * StringUtils.logFailure under the owning listener's tag.
 */
public final class UserConfigErrorCallback implements SimpleHttp.FailureCallback {

    public final AccountHttpServiceListener owner;

    @Override
    public final void onFailure(int n, String message) {
        StringUtils.logFailure("get user config failed, code ", n, ", msg ", message, this.owner.tag);
    }

    public UserConfigErrorCallback(AccountHttpServiceListener owner) {
        this.owner = owner;
    }

}
