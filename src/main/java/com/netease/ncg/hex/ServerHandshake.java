package com.netease.ncg.hex;

/**
 * The server's answer to a WebSocketClient's opening handshake, as handed to onOpen.
 */
public final class ServerHandshake {
    public final org.java_websocket.handshake.ServerHandshake handshake;

    public ServerHandshake(org.java_websocket.handshake.ServerHandshake handshake) {
        this.handshake = handshake;
    }

    public final short getHttpStatus() {
        return handshake.getHttpStatus();
    }
}
