/*
 * Passes every string result straight to the wrapped ResultCallback5 and adds no logic of its own;
 * a null delegate fails only once a result arrives.
 */
package com.netease.ncg.hex;

public final class DelegatingStringCallback implements ResultCallback5 {

    public final ResultCallback5 delegate;

    public DelegatingStringCallback(ResultCallback5 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        delegate.onResult(result);
    }
}
