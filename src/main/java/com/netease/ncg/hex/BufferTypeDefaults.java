package com.netease.ncg.hex;

import org.webrtcncg.CalledByNative;
import org.webrtcncg.VideoFrame;

public final class BufferTypeDefaults {
  // Called from native code; the method name must stay as it is.
  @CalledByNative
  public static int $default$getBufferType(VideoFrame.Buffer buffer) {
    // Every buffer, null included, gets 0; the argument is never read.
    return 0;
  }
}
