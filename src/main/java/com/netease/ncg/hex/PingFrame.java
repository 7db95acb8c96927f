/*
 * WebSocket frame data preset with the PING opcode.
 */
package com.netease.ncg.hex;

import org.java_websocket.enums.Opcode;

public class PingFrame
        extends FrameData {
    public PingFrame()
    {
        super(Opcode.PING);
    }
}
