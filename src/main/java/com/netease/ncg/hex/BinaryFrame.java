/*
 * A WebSocket frame whose constructor fixes its opcode to BINARY.
 */
package com.netease.ncg.hex;

import org.java_websocket.enums.Opcode;

public class BinaryFrame extends WebSocketFrame 
{ 
    public BinaryFrame() 
    {
        super(Opcode.BINARY);
    }
}
