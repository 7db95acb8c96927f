// Stand-in for the streaming engine's (org.webrtcncg) RtpTransceiver (a type only; the stand-in never reports one).
package org.webrtcncg;

public final class RtpTransceiver {
    private RtpTransceiver() {
    }
}
