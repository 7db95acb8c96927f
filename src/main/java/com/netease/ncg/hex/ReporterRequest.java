/*
 * POST request that sends a report body for a ReporterImpl and logs the result under the
 * reporter's logTag. The body, callbacks and headers are all set in the constructor.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public final class ReporterRequest extends SimpleHttp.PostRequest<String> {

    public final ReporterImpl reporter;

    public ReporterRequest(@NonNull ReporterImpl reporter, String body,
                           String tag, String url) {
        super(url);
        this.reporter = reporter;
        this.body = body;
        // Both outcomes are only formatted and logged. Nothing is retried or handed back to the
        // caller.
        failureCallback = new SimpleHttp.FailureCallback() {
            @Override
            public final void onFailure(int code, String msg) {
                StringHelper.formatFailure("realGaming mFail: ", code, ", ", msg, reporter.logTag);
            }
        };
        successListener = new SimpleHttp.RawResponseListener() {
            @Override
            public final void onSuccess(String str) {
                StringHelper.formatSuccess("realGaming mWorkThreadSuccess: ", str, reporter.logTag);
            }
        };

        // The headers are taken from the reporter's networkStatusHeaders when the request is
        // built, not when it is sent.
        headers = (Map<String, String>) reporter.networkStatusHeaders.getValue();
    }

}
