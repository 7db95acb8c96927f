/*
 * Failure callback that logs the error code and message for a live setting request under the
 * host's log tag.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class LiveSettingCallback2 implements SimpleHttp.FailureCallback {
    public final AccountHttpServiceListener host;

    @Override
    public final void onFailure(int i, String str) {
        Logger2.error(host.tag, "Fail to get live setting " + i + "," + str);
    }

    public LiveSettingCallback2(AccountHttpServiceListener accountHttpServiceListener) {
        this.host = accountHttpServiceListener;
    }
}
