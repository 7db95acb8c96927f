/*
 * GET request typed with UserInfoResponse; its constructor only passes the URL to the base class.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

public final class UserInfoRequest2 extends SimpleHttp.GetRequest<UserInfoResponse> {
    public UserInfoRequest2(String url) {
        super(url);
    }
}
