/*
 * Adapts a SimpleHttp result callback: the raw result is cast to UserInfoResponse and passed to
 * the wrapped callback, if one was given.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

public final class UserInfoResponseCallback<T> implements SimpleHttp.ResultCallback {
    public final SimpleHttp.ResultCallback delegate;

    @Override
    public void onResult(Object resp) {
        // A result of any other type throws ClassCastException here.
        UserInfoResponse userInfoResponse = (UserInfoResponse) resp;

        if (delegate != null) {
            delegate.onResult(userInfoResponse);
        }
    }

    public UserInfoResponseCallback(SimpleHttp.ResultCallback callback) {
        super();

        delegate = callback;
    }
}
