/*
 * Typed SimpleHttp POST request whose response is a SimpleHttp.Response.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class SimpleResponseRequest extends SimpleHttp.PostRequest<SimpleHttp.Response>
{
    public SimpleResponseRequest(final String s) {
        super(s);
    }
}
