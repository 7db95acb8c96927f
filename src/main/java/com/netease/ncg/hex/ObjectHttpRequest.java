package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * POST whose JSON answer is handed on as a plain object (maps and lists).
 */
public final class ObjectHttpRequest extends SimpleHttp.PostRequest<Object> {
    public ObjectHttpRequest(String url) {
        super(url);
    }
}
