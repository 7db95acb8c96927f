/*
 * Builds WebSocket pong frames, either empty or echoing a ping's payload as the protocol requires.
 */
package com.netease.ncg.hex;

import org.java_websocket.enums.Opcode;

public class PongFrame extends FrameData {
    
    public PongFrame(PingFrame ping) {
        super(Opcode.PONG);
        payload = ping.payload;
    }
    
    public PongFrame() {
        super(Opcode.PONG);
    }
}
