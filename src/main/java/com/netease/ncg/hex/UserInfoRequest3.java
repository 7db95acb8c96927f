/*
 * GET request typed to UserInfoResponse; the constructor only passes its string argument unchanged
 * to SimpleHttp.GetRequest.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

public final class UserInfoRequest3 extends SimpleHttp.GetRequest<UserInfoResponse> {
    public UserInfoRequest3(final String s) {
        super(s);
    }
}
