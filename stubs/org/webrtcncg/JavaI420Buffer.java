// Stand-in for the streaming engine's (org.webrtcncg) JavaI420Buffer: I420 planes in Java memory.
package org.webrtcncg;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final AtomicInteger refCount = new AtomicInteger(1);

    private JavaI420Buffer(ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
    }

    /** A black frame of the given size. */
    public static JavaI420Buffer allocate(int width, int height) {
        int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
        ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        ByteBuffer u = ByteBuffer.allocateDirect(chromaSize);
        ByteBuffer v = ByteBuffer.allocateDirect(chromaSize);
        for (int i = 0; i < chromaSize; i++) {
            u.put(i, (byte) 128);
            v.put(i, (byte) 128);
        }
        return new JavaI420Buffer(y, u, v);
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        refCount.incrementAndGet();
        return this;
    }

    @Override
    public void release() {
        // Only the count drops here; the engine's buffer runs its release callback, freeing the
        // planes, when the count reaches zero.
        refCount.decrementAndGet();
    }
}
