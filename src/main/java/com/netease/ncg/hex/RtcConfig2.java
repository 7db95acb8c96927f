package com.netease.ncg.hex;

/**
 * Another name for the RTC settings, {@link RtcConfig}; the app's own settings extend it and are
 * installed as RtcLogger.getHolder().callback.
 */
public class RtcConfig2 extends RtcTransport {
}
