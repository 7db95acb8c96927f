/*
 * Failure callback for a settings query. It forwards the failure to an optional delegate, then
 * logs the group, key, code and message under the CustomizeSettingsConfig tag.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class DelegatingQueryCallback implements SimpleHttp.FailureCallback {

    public final String group;
    public final String key;
    public final SimpleHttp.FailureCallback delegate;

    public DelegatingQueryCallback(SimpleHttp.FailureCallback failureCallback, String group, String key) {
        this.delegate = failureCallback;
        this.group = group;
        this.key = key;
    }

    @Override
    public final void onFailure(int code, String message) {
        SimpleHttp.FailureCallback failureCallback = this.delegate;
        // The delegate may be null; the failure is logged either way.
        if (failureCallback != null) {
            failureCallback.onFailure(code, message);
        }
        NcgLogger.error("CustomizeSettingsConfig", StringUtils.startBuilder("query fail, group ").append(this.group).append(
                ", key ").append(this.key).append(", code ").append(code).append(", errMsg ").append(message).toString());

    }
}
