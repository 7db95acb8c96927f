package com.netease.ncg.hex;

/**
 * Why a bandwidth check refused: whether the network passed and the bits per second measured.
 */
public final class BandwidthResult {
    public final boolean pass;
    public final long bps;

    public BandwidthResult(boolean pass, long bps) {
        this.pass = pass;
        this.bps = bps;
    }

    @Override
    public String toString() {
        return "BandwidthResult(pass=" + pass + ", bps=" + bps + ")";
    }
}
