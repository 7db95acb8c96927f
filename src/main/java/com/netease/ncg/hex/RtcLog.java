package com.netease.ncg.hex;

/** Another name for {@link RtcLogger}. */
public final class RtcLog extends RtcLogger {

    private RtcLog() {
    }
}
