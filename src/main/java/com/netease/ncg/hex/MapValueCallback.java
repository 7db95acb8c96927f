/*
 * Adapts a map-shaped HTTP result to a string. It reads the "val" entry and passes it to the
 * wrapped callback, turning a missing or null value into an empty string.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public final class MapValueCallback<T> implements SimpleHttp.ResultCallback {

    public final SimpleHttp.ResultCallback callback;

    public MapValueCallback(SimpleHttp.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // A non-Map result fails with ClassCastException and a null result fails the null check,
        // both before the wrapped callback is consulted.
        Map it = (Map) result;
        if (it == null) {
            Preconditions.throwParameterIsNullException("it");
            throw null;
        }
        SimpleHttp.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            String value = (String) it.get("val");
            resultCallback.onResult(value == null ? "" : value);
        }
    }
}
