/*
 * HTTP GET request whose response is typed as a string-to-string map. Only url reaches the
 * superclass, and traceId is not kept.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public final class MapRequest2 extends SimpleHttp.GetRequest<Map<String, ? extends String>> {



    public MapRequest2(@NonNull String traceId, @NonNull String url) {
        super(url);
    }

}
