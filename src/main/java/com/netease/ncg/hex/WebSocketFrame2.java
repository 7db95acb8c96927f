/*
 * Read-only view of one WebSocket frame: its opcode, payload, final-fragment flag and three
 * reserved bits.
 */
package com.netease.ncg.hex;

import java.nio.ByteBuffer;

import org.java_websocket.enums.Opcode;

public interface WebSocketFrame2 {

    Opcode getOpcode();

    /**
     * Returns the payload of this frame.
     */
    ByteBuffer getPayload();

    boolean isFin();
    boolean isRsv1();
    boolean isRsv2();
    boolean isRsv3();
}
