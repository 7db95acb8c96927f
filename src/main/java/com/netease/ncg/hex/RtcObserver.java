package com.netease.ncg.hex;

/**
 * Base of the peer connection observers: every callback a subclass does not override is only
 * logged (see RtcLoggingObserver).
 */
public class RtcObserver extends RtcLoggingObserver {
}
