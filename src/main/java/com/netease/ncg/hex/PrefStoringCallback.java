/*
 * Wraps a result callback so that each string result is first saved under prefKey in the prefGroup
 * preferences and then passed on to the delegate, if there is one.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class PrefStoringCallback<T> implements SimpleHttp.ResultCallback<T> {

    public final SimpleHttp.ResultCallback delegate;
    public final String prefGroup;
    public final String prefKey;

    public PrefStoringCallback(String prefGroup, String prefKey, SimpleHttp.ResultCallback delegate) {
        this.prefGroup = prefGroup;
        this.prefKey = prefKey;
        this.delegate = delegate;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            // The result must be a String whatever the type parameter says; any other type throws
            // ClassCastException here, before anything is stored.
            String it = (String) result;
            // apply writes to disk asynchronously, so the delegate can run before the value is
            // persisted.
            CustomizeSettings.INSTANCE.getPreferences(this.prefGroup).edit().putString(this.prefKey, it).apply();
            SimpleHttp.ResultCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onResult(it);
            }
        } else {
            Preconditions.throwParameterNull("it");
            throw null;
        }
    }
}
