// Stand-in for the streaming engine's (org.webrtcncg) VideoDecoder (its callback only; the stand-in decodes nothing).
package org.webrtcncg;

public interface VideoDecoder {
    interface Callback {
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }
}
