/*
 * Logs the outcome of each WebRTC session-description step to RtcLogger under "RTCClient" and the
 * given tag. It records failure messages and successes and does not act on them.
 */
package com.netease.ncg.hex;

import org.webrtcncg.SdpObserver;
import org.webrtcncg.SessionDescription;

public class SdpLogObserver implements SdpObserver {

    public final String tag;

    public SdpLogObserver(String tag) {
        this.tag = tag;
    }
    @Override
    public void onCreateFailure(String s) {
        RtcLogger.get().log("RTCClient", tag, LogUtils.concat("onCreateFailure", s));
    }

    @Override
    public void onCreateSuccess(SessionDescription s) {
        // The success entry appends the description's b field after the "onCreateSuccess：" label.
        RtcLogger.get().log("RTCClient", tag, LogUtils
                .newBuilder("onCreateSuccess：").append(s.b).toString());
    }

    @Override
    public void onSetFailure(String s) {
        RtcLogger.get().log("RTCClient", tag, LogUtils.concat("onSetFailure", s));
    }

    @Override
    public void onSetSuccess() {
        RtcLogger.get().log("RTCClient", tag, "onSetSuccess");
    }
}
