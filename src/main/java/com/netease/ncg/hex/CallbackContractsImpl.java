package com.netease.ncg.hex;

/** Another name for the RTC connection ({@link RtcClient}), as the camera and mic handlers use it. */
public abstract class CallbackContractsImpl extends MediaSessionImpl {

    public void setMuted(boolean muted) {
        setMicrophoneMute(muted);
    }
}
