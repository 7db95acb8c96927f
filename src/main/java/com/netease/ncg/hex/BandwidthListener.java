package com.netease.ncg.hex;

/**
 * The listener a bandwidth test is started with (NetTester.startBandwidthTest).
 */
public interface BandwidthListener extends BandwidthResultHandler {
}
