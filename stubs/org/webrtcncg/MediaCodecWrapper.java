// Stand-in for the streaming engine's (org.webrtcncg) MediaCodecWrapper (the one call the app makes on it).
package org.webrtcncg;

public interface MediaCodecWrapper {
    void releaseOutputBuffer(int index, boolean render);
}
