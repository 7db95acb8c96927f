/*
 * Default resolution-change hook for the encoder selector, called from native code. It returns
 * null for every selector, width and height.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

import org.webrtcncg.CalledByNative;
import org.webrtcncg.VideoCodecInfo;
import org.webrtcncg.VideoEncoderFactory;

public final class VideoEncoderFactoryHelper {
   @Nullable
    @CalledByNative
    public static VideoCodecInfo $default$onResolutionChange(
            VideoEncoderFactory.VideoEncoderSelector videoEncoderSelector, int width, int height) {
        return null;
    }
}
