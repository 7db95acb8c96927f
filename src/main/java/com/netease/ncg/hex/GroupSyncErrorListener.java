/*
 * Shared failure callback for group sync requests; it only logs the error code and message under
 * the CustomizeSettingsConfig tag.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class GroupSyncErrorListener implements SimpleHttp.FailureCallback
{
    public static final GroupSyncErrorListener INSTANCE;
    
    @Override
    public final void onFailure(final int i, final String str) {
        StringUtils.concatAndLog("syncGroupKeys failure, code ", i, ", msg ", str, "CustomizeSettingsConfig");
    }
    
    static {
        INSTANCE = new GroupSyncErrorListener();
    }
}
