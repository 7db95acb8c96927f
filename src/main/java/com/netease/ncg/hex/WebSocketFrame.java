/*
 * Abstract frame that passes its opcode to BaseFrame and does nothing when the frame completes.
 */
package com.netease.ncg.hex;

import org.java_websocket.enums.Opcode;

public abstract class WebSocketFrame extends BaseFrame {
    public WebSocketFrame(Opcode opcode) {
        super(opcode);

    }

    @Override
    public void onFrameComplete() {}

}
