// Stand-in for the streaming engine's (org.webrtcncg) VideoDecoderFactory (a type only: the stand-in decodes no video).
package org.webrtcncg;

public interface VideoDecoderFactory {
}
