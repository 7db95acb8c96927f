/*
 * A single shared WebSocket message callback that discards every Data message; the private
 * constructor leaves INSTANCE as its only instance.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.ws.data.Data;

public final class NoopWsDataListener implements WebSocketClient2.MessageCallback {
    public static final NoopWsDataListener INSTANCE = new NoopWsDataListener();

    private NoopWsDataListener() {}

    @Override
    public final void onMessage(Data data) {}
}
