// Stand-in for the streaming engine's (org.webrtcncg) TextureBufferImpl: a decoded frame in a GL texture.
// Without GL its pixels cannot be read back, so toI420 gives a black frame of the same size.
package org.webrtcncg;

import android.graphics.Matrix;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;
    private final Runnable releaseCallback;
    private final AtomicInteger refCount = new AtomicInteger(1);

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
            Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return JavaI420Buffer.allocate(width, height);
    }

    @Override
    public void release() {
        if (refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
