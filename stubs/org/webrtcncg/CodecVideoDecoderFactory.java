// Stand-in for the streaming engine's (org.webrtcncg) CodecVideoDecoderFactory, the decoder factory for the
// app's own render paths (the stand-in decodes no video).
package org.webrtcncg;

public class CodecVideoDecoderFactory implements VideoDecoderFactory {
    final EglBase.Context sharedContext;

    public CodecVideoDecoderFactory(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }
}
