/*
 * Typed SimpleHttp POST request whose response is a String.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class StringRequest2 extends SimpleHttp.PostRequest<String>
{
    public StringRequest2(final String s) {
        super(s);
    }
}
