// Stand-in for the streaming engine's (org.webrtcncg) RtpReceiver: the receiving end of one remote track.
package org.webrtcncg;

public class RtpReceiver {
    final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }
}
