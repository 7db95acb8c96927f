/*
 * A POST request for string responses, built from the URL passed to the parent constructor.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class GroupSettingsRequest extends SimpleHttp.PostRequest<String>
{
    public GroupSettingsRequest(final String s) {
        super(s);
    }
}
