package com.netease.ncg.hex;

import android.media.MediaCodec;

import org.webrtcncg.MediaCodecWrapper;
import org.webrtcncg.RendererCommon;
import org.webrtcncg.TextureBufferImpl;
import org.webrtcncg.VideoDecoder;
import org.webrtcncg.VideoFrame;

/**
 * The super-resolution render path: the decoder draws each frame into the super-resolution view's
 * surface (set up through SRManager), and the decoder callback still gets a frame of the decoded
 * size for its statistics.
 */
public final class SuperResolutionHelper {
    private SuperResolutionHelper() {
    }

    public static void deliverSrFrame(int index, MediaCodec.BufferInfo bufferInfo, int frameWidth, int frameHeight,
            VideoDecoder.Callback callback, Integer decodeTime, MediaCodecWrapper mc) {
        mc.releaseOutputBuffer(index, true);
        if (callback == null) {
            return;
        }
        TextureBufferImpl buffer = new TextureBufferImpl(frameWidth, frameHeight, VideoFrame.TextureBuffer.Type.OES, 1,
                RendererCommon.convertMatrixToAndroidGraphicsMatrix(new float[16]), null, null, NoOpRunnable2.INSTANCE);
        callback.onDecodedFrame(new VideoFrame(buffer, 0, bufferInfo.presentationTimeUs * 1000), decodeTime, null);
    }
}
