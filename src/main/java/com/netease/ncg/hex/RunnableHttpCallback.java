/*
 * Failure callback that runs an optional runnable and then logs the error code and message under
 * the CustomizeSettingsV2 tag.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class RunnableHttpCallback implements SimpleHttp.FailureCallback {
    public final Runnable onDone;
    public RunnableHttpCallback(Runnable runnable) {
        this.onDone = runnable;
    }

    @Override
    public final void onFailure(final int code, String str) {
        // A null runnable is allowed, and then only the log line is written.
        Runnable runnable = this.onDone;
        if (runnable != null) {
            runnable.run();
        }
        StringUtils.logJoined("syncGroupKeys failure, code ", code, ", msg ", str, "CustomizeSettingsV2");
    }
}
