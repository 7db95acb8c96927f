/*
 * HTTP failure callback that sets the owner's needSyncConfig flag to true on any failure, ignoring
 * the code and message.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ErrorFlagCallback implements SimpleHttp.FailureCallback {

    public final MiniQuickLaunchView owner;

    public ErrorFlagCallback(MiniQuickLaunchView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int i, String str) {
        owner.needSyncConfig = true;
    }
}
