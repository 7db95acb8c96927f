package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.gaming.ws.data.CloseData;
import com.netease.android.cloudgame.gaming.ws.data.Data;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket client over WebSocketClient that forwards its events to a WebSocketClient2. The listener must be a
 * WebSocketClient2, or every callback throws ClassCastException.
 */
public final class WsClient extends WebSocketClient {

    public interface WsListener {}
    /**
     * Cleared by close(). Once it is false, close, error, message and open callbacks do nothing.
     */
    public boolean running = true;

    public final WsListener listener;

    /** Sends the keep-alive pings; WebSocketClient2 runs it every 30 s while connected. */
    public final Pinger pinger = new Pinger(this);

    /** Set by WebSocketClient2 just before connect(). */
    public boolean connectOnStart;

    public WsClient(URI serverUri, @NonNull WsListener listener) {
        super(serverUri);
        this.listener = listener;
    }

    /** A connection silent for this many seconds is treated as lost and closed. */
    public final void setTimeout(int seconds) {
        setConnectionLostTimeout(seconds);
    }

    @Override
    public final void close() {
        // running is cleared only after super.close() returns, so a callback that arrives during that
        // call is still handled.
        super.close();
        running = false;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Marks the session disconnected, and reconnects unless session.closing is set.
        if (running) {
            WebSocketClient2 session = (WebSocketClient2) listener;
            NcgLogger.infoObjects("wsk", "onClose", code, reason, remote, Thread.currentThread().getName());
            session.connected = false;
            if (!session.closing) {
                session.scheduleReconnect();
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        if (running) {
            WebSocketClient2 session = (WebSocketClient2) listener;
            NcgLogger.printErrorStackFormat("wsk", ex, "onError reconnecting... %s", Thread.currentThread().getName());
            session.connected = false;
            // The error path follows the same rule as close: reconnect unless the session is
            // closed.
            if (!session.closing) {
                session.scheduleReconnect();
            }
        }
    }

    @Override
    public void onMessage(String message) {
        if (running) {
            WebSocketClient2 session = (WebSocketClient2) listener;
            String decoded = session.pendingMessages.wrap(message);
            NcgLogger.infoObjects("wsk", "onMessage", decoded, message, Thread.currentThread().getName());
            Data data = Data.fromJson(decoded);
            // decoded may be null, and then the logged size is 0.
            NcgLogger.info("wsk", Outlines.newBuilder("onMessage, message size:").append(decoded != null ? decoded.length() : 0).toString());
            if (data != null) {
                NcgLogger.info("wsk", Outlines.newBuilder("onMessage:").append(data.getOperate()).toString());
                if ("close".equals(data.getOperate())) {
                    NcgLogger.infoObjects("wsk", "close message original:", message);
                } else if ("offer".equals(data.getOperate())) {
                    NcgLogger.verboseObjects("wsk", "offer data:", decoded);
                }
            } else {
                NcgLogger.info("wsk", "onMessage, data is null");
            }
            // A reply with a known id goes to its pending callback, everything else to the listener
            ProviderRegistry tracker = session.pendingCallbacks;
            boolean handled = false;
            // The callback is removed before it runs, so each id is answered at most once. A null
            // entry still removes the id, and the message then falls through to the listener.
            if (data != null && !TextUtils.isEmpty(data.getId()) && !tracker.providers.isEmpty()) {
                String id = data.getId();
                if (tracker.providers.containsKey(id)) {
                    WebSocketClient2.MessageCallback callback = tracker.providers.get(id);
                    tracker.providers.remove(id);
                    if (callback != null) {
                        callback.onMessage(data);
                        handled = true;
                    }
                }
            }
            if (!handled) {
                WebSocketClient2.SocketListener sessionListener = session.listener;
                if (sessionListener != null) {
                    sessionListener.onData(session, data, decoded);
                }
            }
            // Cleared after dispatch, so the listener handles the close message before
            // sessionActive turns false.
            if (data instanceof CloseData) {
                session.active = false;
            }
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (running) {
            WebSocketClient2 session = (WebSocketClient2) listener;
            NcgLogger.info("wsk", "onOpen");
            session.connected = true;
            // A successful open resets the retry counter.
            session.reconnectAttempts.set(0);
            WebSocketClient2.SocketListener sessionListener = session.listener;
            if (sessionListener != null) {
                sessionListener.onReconnecting(session);
            }
            // afterOpen is posted through session.handler rather than called inline, after onOpen
            // has been delivered.
            WebSocketClient2.WorkerThreadHolder.post(session.workerHolder, session::pingLoop);
        }
    }
}
