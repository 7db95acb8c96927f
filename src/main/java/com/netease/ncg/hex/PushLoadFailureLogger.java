/*
 * Shared failure callback that logs a warning with the status code and message when loading push
 * messages fails.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class PushLoadFailureLogger implements SimpleHttp.FailureCallback {
    public static final PushLoadFailureLogger INSTANCE = new PushLoadFailureLogger();

    @Override
    public final void onFailure(int status, String str) {
        Logger2.warn("Fail to load push messages " + status + "," + str);
    }
}
