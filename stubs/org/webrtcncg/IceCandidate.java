// Stand-in for the streaming engine's (org.webrtcncg) IceCandidate.
package org.webrtcncg;

public class IceCandidate {
    /** sdpMid */
    public final String a;
    /** sdpMLineIndex */
    public final int b;
    /** The candidate line, e.g. "candidate:1 1 udp ...". */
    public final String c;
    /** serverUrl */
    public final String d;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.a = sdpMid;
        this.b = sdpMLineIndex;
        this.c = sdp;
        this.d = "";
    }

    @Override
    public String toString() {
        return a + ":" + b + ":" + c + ":" + d;
    }
}
