/*
 * Static default implementations of two VideoEncoderFactory methods that native code can call. One
 * returns no encoder selector, and the other returns the factory's supported codecs as its
 * implementations.
 */
package com.netease.ncg.hex;

import org.webrtcncg.CalledByNative;
import org.webrtcncg.VideoCodecInfo;
import org.webrtcncg.VideoEncoderFactory;

public final class VideoEncoderDefaults {
    @CalledByNative
    public static VideoEncoderFactory.VideoEncoderSelector $default$getEncoderSelector(VideoEncoderFactory videoEncoderFactory) {
        return null;
    }

    @CalledByNative
    public static VideoCodecInfo[] $default$getImplementations(VideoEncoderFactory videoEncoderFactory) {
        return videoEncoderFactory.getSupportedCodecs();
    }
}
