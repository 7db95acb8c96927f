package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

/**
 * POSTs a prebuilt body. Failures and successes are only logged, under the reporter's log tag.
 */
public final class ReporterRequest extends SimpleHttp.PostRequest<String> {

    public final ReporterImpl reporter;

    public ReporterRequest(@NonNull ReporterImpl reporter, String body,
                           String tag, String url) {
        super(url);
        this.reporter = reporter;
        mBody = body;
        mFail = new SimpleHttp.FailListener() {
            @Override
            public final void onFail(int code, String msg) {
                StringHelper.formatFailure("realGaming mFail: ", code, ", ", msg, reporter.logTag);
            }
        };
        mWorkThreadSuccess = new SimpleHttp.SuccessListener() {
            @Override
            public final void onSuccess(String str) {
                StringHelper.formatSuccess("realGaming mWorkThreadSuccess: ", str, reporter.logTag);
            }
        };

        // The headers are read from the reporter once, at construction, and not for each send.
        mWorkThreadHeaders = (Map<String, String>) reporter.networkStatusHeaders.getValue();
    }

}
