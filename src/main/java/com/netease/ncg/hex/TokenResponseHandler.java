/*
 * Takes the auth_token field from a raw JSON response and delivers it on the main thread through a
 * ResponseTask. A missing token is delivered as an empty string. A parse failure is logged under
 * the service's tag and passed, as an exception, to the failure callback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.network.SimpleHttp;

import org.json.JSONObject;

public final class TokenResponseHandler implements SimpleHttp.RawResponseListener {
    public final AccountHttpServiceListener service;
    public final SimpleHttp.FailureCallback failureCallback;
    public final SimpleHttp.ResultCallback successCallback;

    @Override
    public final void onSuccess(String str) {
        try {
            // optString returns the default for a missing key instead of throwing, so only
            // malformed JSON reaches the catch.
            String optString = new JSONObject(str).optString("auth_token", "");
            CGApp cgApp = CGApp.INSTANCE;
            CGApp.getMainHandler().post(new ResponseTask(0, this, optString));
        } catch (Exception e) {
            LogUtils.printErrorStack(service.tag, e);
            CGApp cgApp = CGApp.INSTANCE;
            CGApp.getMainHandler().post(new ResponseTask(1, this, e));
        }
    }

    public TokenResponseHandler(AccountHttpServiceListener service, SimpleHttp.ResultCallback resultCallback, SimpleHttp.FailureCallback failureCallback) {
        this.service = service;
        this.successCallback = resultCallback;
        this.failureCallback = failureCallback;
    }
}
