package com.netease.ncg.hex;

/**
 * Told once a pay flow has finished.
 */
@FunctionalInterface
public interface PayCallback {
    void onFinish();
}
