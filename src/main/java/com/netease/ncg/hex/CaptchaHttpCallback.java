/*
 * Parses a raw HTTP response as JSON and hands its "captcha" string to the result callback on the
 * main thread. Parsing runs on the calling thread; if it throws, the error is logged under the
 * owner's tag and the callback is never invoked.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.network.SimpleHttp;

import org.json.JSONObject;

public final class CaptchaHttpCallback implements SimpleHttp.RawResponseListener {

    public final AccountHttpServiceListener owner;

    public final SimpleHttp.ResultCallback callback;

    @Override
    public final void onSuccess(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            CGApp cgApp = CGApp.INSTANCE;

            // Deliver the captcha on the main thread.
            CGApp.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    SimpleHttp.ResultCallback callback = CaptchaHttpCallback.this.callback;
                    // With a null callback the parsed response is simply dropped.
                    if (callback != null) {
                        // A missing captcha key yields an empty string rather than null.
                        String captcha = json.optString("captcha", "");
                        callback.onResult(captcha);

                    }
                }
            });
        } catch (Exception e) {
            Logger2.printErrorStack(CaptchaHttpCallback.this.owner.tag, e);

        }
    }

    public CaptchaHttpCallback(AccountHttpServiceListener owner, SimpleHttp.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
