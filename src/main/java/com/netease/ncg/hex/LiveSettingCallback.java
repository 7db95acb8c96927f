/*
 * Wraps a result callback, casts each result to ResponseLiveSetting and forwards it to the
 * delegate when one is set. A null result throws through Intrinsics before reaching the delegate,
 * and a result of another type throws ClassCastException.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.ResponseLiveSetting;

public final class LiveSettingCallback<T> implements SimpleHttp.ResultCallback {

    public final SimpleHttp.ResultCallback delegate;

    @Override
    public void onResult(Object resp) {
        ResponseLiveSetting liveSetting = (ResponseLiveSetting) resp;
        if (liveSetting == null) {
            Intrinsics.throwParameterIsNullException("resp");
            throw null;
        }
        //回调到真正的接收者
        if (delegate != null) delegate.onResult(liveSetting);

    }
    /** delegate 允许为 null */
    public LiveSettingCallback(SimpleHttp.ResultCallback delegate) {
        this.delegate = delegate;
    }

}
