/*
 * WebRTC video sinks that forward frames. ProxyVideoSink passes each frame to a settable target,
 * or logs and drops it when there is none. I420ConvertingSink also builds an I420 buffer for each
 * forwarded frame and releases it afterward.
 */
package com.netease.ncg.hex;

import org.webrtcncg.Logging;
import org.webrtcncg.VideoFrame;
import org.webrtcncg.VideoSink;

public abstract class VideoSinkAdapter implements VideoSink {

    // Converts the frame to I420 while it is forwarded and releases the converted buffer afterwards.
    public static class I420ConvertingSink extends ProxyVideoSink {
        public I420ConvertingSink() {
            super();
        }

        @Override
        public synchronized void onFrame(VideoFrame frame) {
            VideoFrame.I420Buffer buffer = null;
            // The converted buffer is made only when a target exists and is released after
            // forwarding, so it never outlives this call.
            boolean ignore = this.target == null;
            if (!ignore && frame.getBuffer() != null) {
                buffer = frame.getBuffer().toI420();
            }
            super.onFrame(frame);
            if (buffer != null) {
                buffer.release();
            }
        }
    }

    public static class ProxyVideoSink extends VideoSinkAdapter {
        /**
         * Set directly by callers; while it is null every frame is dropped and logged.
         */
        public VideoSink target;

        @Override
        public synchronized void onFrame(VideoFrame frame) {
            if (this.target == null) {
                Logging.log(Logging.Severity.LS_INFO,"NormalVideoSinkAdapter", "Dropping frame in proxy because target is null.");
            } else {
                this.target.onFrame(frame);
            }
        }
    }


}
