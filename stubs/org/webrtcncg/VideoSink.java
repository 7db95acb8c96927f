// Stand-in for the streaming engine's (org.webrtcncg) VideoSink.
package org.webrtcncg;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
