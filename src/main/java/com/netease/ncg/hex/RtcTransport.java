package com.netease.ncg.hex;

/** Another name for the RTC settings, {@link RtcConfig}, as RtcLogger.transport() hands it out. */
public class RtcTransport extends RtcConfig {
}
