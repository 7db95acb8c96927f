/*
 * Shared failure callback that shows the failure message as a toast and ignores the numeric code.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class HttpErrorLogger implements SimpleHttp.FailureCallback {
    public static final HttpErrorLogger INSTANCE = new HttpErrorLogger();

    @Override
    public final void onFailure(int i, String str) {
        GamingUtils.showToastText(str);
    }
}
