/*
 * Typed GET request to a caller-given URL whose response is read as PushNotifyResponse; it adds
 * nothing to the base request.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.account.http.PushNotifyResponse;

public final class PushNotifyRequest extends SimpleHttp.GetRequest<PushNotifyResponse> {
    public PushNotifyRequest(String url) {
        super(url);
    }
}
