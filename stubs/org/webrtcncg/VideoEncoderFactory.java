// Stand-in for the streaming engine's (org.webrtcncg) VideoEncoderFactory.
package org.webrtcncg;

public interface VideoEncoderFactory {
    interface VideoEncoderSelector {
    }

    VideoCodecInfo[] getSupportedCodecs();
}
