// Stand-in for the streaming engine's (org.webrtcncg) YuvConverter, the GL texture-to-I420 converter. There is
// no GL here, so it has nothing to do; it is only the type TextureBufferImpl takes.
package org.webrtcncg;

public class YuvConverter {
}
