/*
 * Success callback for fetchValue that stores the fetched string in
 * CustomizeSettingsConfig.preferences under group_key, then passes it to the caller's callback if
 * one was given.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class ValueCallbackWrapper<T> implements SimpleHttp.ResultCallback
{
    public final String group;
    public final String key;
    public final SimpleHttp.ResultCallback callback;
    
    @Override
    public void onResult(final Object o) {
        final String s = (String) o;
        // A null result throws before anything is stored or forwarded.
        if (s == null) {
            Preconditions.throwParameterIsNullException("it");
            throw null;
        }
        // Because the value is cached before it is forwarded, the caller can read the new value
        // through getString inside its own callback.
        CustomizeSettingsConfig.preferences.edit().putString(this.group + "_" + this.key, s).apply();
        final SimpleHttp.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(s);
        }
    }
    
    public ValueCallbackWrapper(final String group, final String key, final SimpleHttp.ResultCallback callback) {
        this.group = group;
        this.key = key;
        this.callback = callback;
    }
}
