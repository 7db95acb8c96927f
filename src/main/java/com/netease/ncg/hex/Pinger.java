package com.netease.ncg.hex;

import org.java_websocket.client.WebSocketClient;

/**
 * Keeps the game gateway socket alive: each ping sends the gateway's {"op":"ping"} message, which
 * the gateway answers with "pong".
 */
public final class Pinger {
    public final WebSocketClient socket;

    public Pinger(WebSocketClient socket) {
        this.socket = socket;
    }

    public void ping() {
        socket.send("{\"op\":\"ping\"}");
    }
}
