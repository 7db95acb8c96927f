package com.netease.ncg.hex;

/**
 * Receives a device id (OAID or GAID based); null when none could be read.
 */
public interface OaidCallback {
    void onResult(String id);
}
