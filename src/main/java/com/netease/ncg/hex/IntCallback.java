package com.netease.ncg.hex;

/**
 * Gets one int, such as a progress percentage.
 */
public interface IntCallback {
    void onResult(int value);
}
