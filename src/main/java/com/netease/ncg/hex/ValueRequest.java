package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

/**
 * GET of one customize setting, answered as {"val": ...} and read as a map.
 */
public final class ValueRequest extends SimpleHttp.GetRequest<Map<String, String>> {
    public final String group;
    public final String key;

    public ValueRequest(final String group, final String key, final String url) {
        super(url);
        this.group = group;
        this.key = key;
    }
}
