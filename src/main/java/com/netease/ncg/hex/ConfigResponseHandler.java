/*
 * Parses a raw HTTP response body as a JSON object, logs it under the requester's tag and passes
 * it to the optional callback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import org.json.JSONObject;

public final class ConfigResponseHandler
        implements SimpleHttp.RawResponseListener {

    public final AccountHttpServiceListener requester;

    public final ThreadPools.Callback2 callback;

    public ConfigResponseHandler(AccountHttpServiceListener requester, ThreadPools.Callback2 callback) {
        this.requester = requester;
        this.callback = callback;
    }


    @Override
    public final void onSuccess(String str) {
        try {
            JSONObject config = new JSONObject(str);
            Logger2.info(requester.tag, "get config result: " + config);
            ThreadPools.Callback2 configCallback = callback;
            if (configCallback != null) {
                configCallback.onResult(config);
            }
        } catch (Exception e) {
            Logger2.printErrorStack(requester.tag, e);
        }
    }
}
