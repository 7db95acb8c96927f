package com.netease.ncg.hex;

import java.nio.ByteBuffer;

import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.enums.Opcode;

/**
 * WebSocket frame base: keeps the payload readable as a field and runs onFrameComplete when the
 * library validates the finished frame.
 */
public abstract class BaseFrame extends FramedataImpl1 {
    public ByteBuffer payload = ByteBuffer.allocate(0);

    public BaseFrame(Opcode opcode) {
        super(opcode);
    }

    public abstract void onFrameComplete();

    @Override
    public void isValid() {
        this.payload = getPayloadData();
        onFrameComplete();
    }

    @Override
    public void setPayload(ByteBuffer payload) {
        super.setPayload(payload);
        this.payload = payload;
    }
}
