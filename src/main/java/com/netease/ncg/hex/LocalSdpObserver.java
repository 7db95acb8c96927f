/*
 * RtcTask subclass that observes creation of the local SDP. On success it edits the SDP text,
 * stores it in the owner's localSdp, and applies it on RtcClient.EXECUTOR. On failure it logs and
 * reports INITFAILED to the owner's state listener on the UI thread.
 */
package com.netease.ncg.hex;

import org.webrtcncg.PeerConnection;
import org.webrtcncg.SessionDescription;

/**
 * 创建本地sdp成功后，将得到的sdp配置到nativeSetLocalDescription
 */
public class LocalSdpObserver extends RtcTask {
    public LocalSdpObserver(MicrophoneController rtcClient, String identify) {
        super(identify);
        this.owner = rtcClient;
    }

    /**
     * 设置本地sdp
     */
    public void setLocalSdp(SessionDescription origin, String sdpFixed) {
        SessionDescription sdpFixedRes = new SessionDescription(origin.type, sdpFixed);
        PeerConnection peerConnection = owner.mPeerConnection;
        // The peer connection may not exist yet, or may already be gone. In that case the
        // rewritten SDP is only kept in localSdp.
        if (peerConnection != null) {
            peerConnection.nativeSetLocalDescription(new RtcTask("setLocal"), sdpFixedRes);
        }
    }

    @Override
    public void onCreateFailure(String s) {
        RtcLogger.getLogger().log("RTCClient", tag, StringUtils.concat("onCreateFailure", s));
        owner.runOnUiThread(() -> {
            if (owner.stateListener != null) {
                owner.stateListener.onEventWithExtra("IceConnectionState", "INITFAILED", s);
            }
        });
    }

    @Override
    public void onCreateSuccess(SessionDescription origin) {
        RtcLogger.getLogger().log("RTCClient", tag, StringUtils.newBuilder("onCreateSuccess：").append(origin.description).toString());
        String sdp = origin.description;
        // stereo=1;minptime=
        sdp = sdp.replace("minptime", "stereo=1;minptime");
        if (RtcLogger.getConfig().rrtrEnabled) {
            StringBuilder sb = new StringBuilder();
            String[] lines = sdp.split("\r\n");
            for (String line : lines) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(line);
                // index > 0 requires text before " nack pli". For example, "a=rtcp-fb:96 nack pli"
                // is kept and followed by a new line "a=rtcp-fb:96 rrtr".
                int index = line.indexOf(" nack pli");
                if (index > 0) {
                    sb.append("\r\n");
                    sb.append(line.substring(0, index));
                    sb.append(" rrtr");
                }
            }
            // The trailing CRLF restores the line ending that split removed from the last line.
            sb.append("\r\n");
            sdp = sb.toString();
        }
        // The lambda below needs an effectively final copy of the rewritten SDP.
        String sdpFinal = sdp;

        RtcLogger.getLogger().log("setLocalDescription", sdp);
        owner.localSdp = sdp;
        RtcClient.EXECUTOR.execute(() -> setLocalSdp(origin, sdpFinal));
    }

    public final MicrophoneController owner;
}
