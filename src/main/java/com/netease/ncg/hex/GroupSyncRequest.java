package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * POST of the group customize settings of several groups, read raw as a String.
 */
public final class GroupSyncRequest extends SimpleHttp.PostRequest<String> {
    public GroupSyncRequest(final String url) {
        super(url);
    }
}
