// Stand-in for the streaming engine's (org.webrtcncg) SoftwareVideoDecoderFactory (the stand-in decodes no video).
package org.webrtcncg;

public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
