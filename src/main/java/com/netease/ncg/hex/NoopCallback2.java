package com.netease.ncg.hex;

/**
 * Ignores the loaded notification.
 */
public final class NoopCallback2 implements ConfigLoadListener {
    @Override
    public void onLoaded() {
    }

    @Override
    public void onRegister() {
    }
}
