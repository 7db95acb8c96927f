package com.netease.ncg.hex;

/**
 * Mutable timing settings that default to a 3000 ms delay and a 2250 ms interval.
 */
public final class TimingConfig {
    public int delayMs;
    public long intervalMs;

    public TimingConfig() {
        this.delayMs = 3000;
        this.intervalMs = 2250L;
    }
}
