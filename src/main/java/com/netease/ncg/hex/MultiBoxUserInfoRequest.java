/*
 * Typed SimpleHttp POST request whose response is read as MultiBoxUserInfo. The string is passed
 * unchanged to the base constructor.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.data.MultiBoxUserInfo;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class MultiBoxUserInfoRequest extends SimpleHttp.PostRequest<MultiBoxUserInfo>
{
    public MultiBoxUserInfoRequest(final String s) {
        super(s);
    }
}
