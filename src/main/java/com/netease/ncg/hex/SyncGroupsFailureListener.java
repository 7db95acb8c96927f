package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Single shared instance. A group sync failure is only logged, with its code and message.
 */
public final class SyncGroupsFailureListener implements SimpleHttp.FailureCallback {
    public static final SyncGroupsFailureListener INSTANCE = new SyncGroupsFailureListener();

    @Override
    public final void onFailure(int code, String errMsg) {
        StringUtils.logConcat("syncAllGroups failure,code ", code, ", msg ", errMsg, "CustomizeSettingsConfig");
    }
}
