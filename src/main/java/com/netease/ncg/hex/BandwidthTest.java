package com.netease.ncg.hex;

/**
 * The handle NetTester.startBandwidthTest returns; see BandwidthTester.
 */
public final class BandwidthTest extends BandwidthTester {
}
