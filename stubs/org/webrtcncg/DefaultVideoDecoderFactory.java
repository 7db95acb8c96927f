// Stand-in for the streaming engine's (org.webrtcncg) DefaultVideoDecoderFactory: hardware, software and
// platform-software decoder factories (the stand-in decodes no video).
package org.webrtcncg;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    /** hardware decoders */
    public final VideoDecoderFactory a;
    /** software decoders */
    public final VideoDecoderFactory b;
    /** platform software decoders */
    public final VideoDecoderFactory c;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.a = new MediaCodecVideoDecoderFactory(eglContext, null);
        this.b = new SoftwareVideoDecoderFactory();
        this.c = new MediaCodecVideoDecoderFactory(null, null);
    }
}
