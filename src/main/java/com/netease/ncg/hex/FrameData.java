package com.netease.ncg.hex;

import org.java_websocket.enums.Opcode;
import org.java_websocket.exceptions.InvalidFrameException;

/**
 * WebSocket control frame (ping, pong): a finished control frame must be final and carry no
 * reserved bits.
 */
public abstract class FrameData extends BaseFrame {
    public FrameData(Opcode opcode) {
        super(opcode);
    }

    @Override
    public void onFrameComplete() {
        if (!isFin()) {
            throw new IllegalStateException(new InvalidFrameException("Control frame cant have fin==false set"));
        }
        if (isRSV1() || isRSV2() || isRSV3()) {
            throw new IllegalStateException(new InvalidFrameException("bad rsv"));
        }
    }
}
