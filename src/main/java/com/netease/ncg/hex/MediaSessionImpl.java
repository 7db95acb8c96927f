package com.netease.ncg.hex;

/**
 * Another name for the RTC connection ({@link RtcClient}) as the handler of the server's microphone
 * and camera commands uses it.
 */
public abstract class MediaSessionImpl extends RtcClientImpl implements MediaSession {

    public void setMicMuted(boolean muted) {
        setMicrophoneMute(muted);
    }
}
