// Stand-in for the streaming engine's (org.webrtcncg) EncodedImage (its frame types).
package org.webrtcncg;

public class EncodedImage {
    public enum FrameType { EmptyFrame, VideoFrameKey, VideoFrameDelta }
}
