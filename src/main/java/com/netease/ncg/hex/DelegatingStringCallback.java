package com.netease.ncg.hex;

public final class DelegatingStringCallback implements StringResultCallback {

    public final StringResultCallback delegate;

    public DelegatingStringCallback(StringResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        delegate.onResult(result);
    }
}
