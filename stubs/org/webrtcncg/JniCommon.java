// Stand-in for the streaming engine's (org.webrtcncg) JniCommon: releases a reference to an engine object.
package org.webrtcncg;

public class JniCommon {
    public static void nativeReleaseRef(long nativeRefCountedPointer) {
        Engine.release(nativeRefCountedPointer);
    }
}
