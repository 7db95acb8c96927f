package com.netease.ncg.hex;

import org.java_websocket.enums.ReadyState;

import java.net.URI;

/**
 * WebSocket client over Java-WebSocket. Subclasses get onOpen with this package's
 * ServerHandshake; daemon, set before connect(), makes the connection's threads daemon threads.
 */
public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {
    public boolean daemon = false;

    public WebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void connect() {
        setDaemon(daemon);
        super.connect();
    }

    /**
     * True from connect() until the connection opens or fails.
     */
    public boolean isConnecting() {
        return getReadyState() == ReadyState.NOT_YET_CONNECTED;
    }

    @Override
    public final void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
        onOpen(new ServerHandshake(handshake));
    }

    public abstract void onOpen(ServerHandshake handshake);
}
