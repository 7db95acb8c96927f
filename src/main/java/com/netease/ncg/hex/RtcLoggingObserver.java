/*
 * Implements both the SDP observer and the peer connection observer with callbacks that only write
 * debug lines under the "RTCClient" tag. No state is kept, and none of the callbacks acts on the
 * connection.
 */
package com.netease.ncg.hex;

import org.webrtcncg.DataChannel;
import org.webrtcncg.IceCandidate;
import org.webrtcncg.MediaStream;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.RtpReceiver;
import org.webrtcncg.SdpObserver;
import org.webrtcncg.SessionDescription;

public class RtcLoggingObserver implements SdpObserver, PeerConnection.Observer {

    public void onCreateSuccess(SessionDescription sessionDescription) {
        RtcLog.get().d("RTCClient", StringUtils.newBuilder("onCreateSuccess:").append(sessionDescription.b).toString());
    }

    public void onSetSuccess() {
        RtcLog.get().d("RTCClient", "onSetSuccess");
    }

    /**
     * The failure text in str is not logged here, unlike onSetFailure, so only the event name
     * appears.
     */
    public void onCreateFailure(String str) {
        RtcLog.get().d("RTCClient", "onCreateFailure");
    }

    public void onSetFailure(String str) {
        RtcLog.get().d("RTCClient", StringUtils.concat("onSetFailure", str));
    }

    public void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        // Writes one log line per removed candidate, with four candidate fields appended directly
        // after the prefix and no separators. An empty array logs nothing.
        for (IceCandidate iceCandidate : iceCandidateArr) {
            RtcLog.get().d("RTCClient", StringUtils.newBuilder("onIceCandidatesRemoved:").append(iceCandidate.c).append(iceCandidate.a).append(iceCandidate.d).append(iceCandidate.b).toString());
        }
    }

    public void onIceConnectionReceivingChange(boolean z) {
        // The receiving flag is appended as true or false after the event name.
        RtcLog.get().d("RTCClient", "onIceConnectionReceivingChange：" + z);
    }

    public void onRenegotiationNeeded() {
        RtcLog.get().d("RTCClient", "onRenegotiationNeeded");
    }


    /**
     * Only the event is logged; the data channel is not stored or used.
     */
    public void onDataChannel(DataChannel dataChannel) {
        RtcLog.get().d("RTCClient", "onDataChannel");
    }

    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr) {
        RtcLog.get().d("RTCClient", "onAddTrack");
    }
}
