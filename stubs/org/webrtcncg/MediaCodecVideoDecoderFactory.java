// Stand-in for the streaming engine's (org.webrtcncg) MediaCodecVideoDecoderFactory (the stand-in decodes no video).
package org.webrtcncg;

import android.media.MediaCodecInfo;

import java.util.function.Predicate;

public class MediaCodecVideoDecoderFactory implements VideoDecoderFactory {
    final EglBase.Context sharedContext;
    /** Which platform codecs may be used; null allows every one. */
    public Predicate<MediaCodecInfo> c;

    public MediaCodecVideoDecoderFactory(EglBase.Context sharedContext, Predicate<MediaCodecInfo> codecAllowedPredicate) {
        this.sharedContext = sharedContext;
        this.c = codecAllowedPredicate;
    }
}
