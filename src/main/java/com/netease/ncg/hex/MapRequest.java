/*
 * A SimpleHttp GET request typed to yield a String-to-String map, built from api.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public final class MapRequest extends SimpleHttp.GetRequest<Map<String, ? extends String>> {
    public MapRequest(String owner, String modeIdentifier, String api) {
        super(api);
    }
}
