package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.gaming.ws.data.CloseData;
import com.netease.android.cloudgame.gaming.ws.data.Data;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket client over WebSocketClient that forwards its events to a WsSession. The listener must be a
 * WsSession, or every callback throws ClassCastException.
 */
public final class WsClient extends WebSocketClient {

    public interface WsListener {}
    /**
     * Cleared by close(). Once it is false, close, error, message and open callbacks do nothing.
     */
    public boolean running = true;

    public final WsListener listener;

    public WsClient(URI serverUri, @NonNull WsListener listener) {
        super(serverUri);
        this.listener = listener;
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
        // Marks the session disconnected, and reconnects unless session.closed is set.
        if (running) {
            WsSession session = (WsSession) listener;
            NcgLogger.logAll("wsk", "onClose", code, reason, remote, Thread.currentThread().getName());
            session.connected = false;
            if (!session.closed) {
                session.reconnect();
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        if (running) {
            WsSession session = (WsSession) listener;
            NcgLogger.logException("wsk", ex, "onError reconnecting... %s", Thread.currentThread().getName());
            session.connected = false;
            // The error path follows the same rule as close: reconnect unless the session is
            // closed.
            if (!session.closed) {
                session.reconnect();
            }
        }
    }

    @Override
    public void onMessage(String message) {
        if (running) {
            WsSession session = (WsSession) listener;
            String decoded = session.codec.decode(message);
            NcgLogger.logAll("wsk", "onMessage", decoded, message, Thread.currentThread().getName());
            Data data = Data.fromJson(decoded);
            // decoded may be null, and then the logged size is 0.
            NcgLogger.info("wsk", Outlines.newBuilder("onMessage, message size:").append(decoded != null ? decoded.length() : 0).toString());
            if (data != null) {
                NcgLogger.info("wsk", Outlines.newBuilder("onMessage:").append(data.getOperate()).toString());
                if ("close".equals(data.getOperate())) {
                    NcgLogger.logDetail("wsk", "close message original:", message);
                } else if ("offer".equals(data.getOperate())) {
                    NcgLogger.logData("wsk", "offer data:", decoded);
                }
            } else {
                NcgLogger.info("wsk", "onMessage, data is null");
            }
            // A reply with a known id goes to its pending callback, everything else to the listener
            RequestTracker tracker = session.pendingRequests;
            boolean handled = false;
            // The callback is removed before it runs, so each id is answered at most once. A null
            // entry still removes the id, and the message then falls through to the listener.
            if (data != null && !TextUtils.isEmpty(data.getId()) && !tracker.callbacks.isEmpty()) {
                String id = data.getId();
                if (tracker.callbacks.containsKey(id)) {
                    WsSession.ResponseCallback callback = tracker.callbacks.get(id);
                    tracker.callbacks.remove(id);
                    if (callback != null) {
                        callback.onResponse(data);
                        handled = true;
                    }
                }
            }
            if (!handled) {
                WsSession.Listener sessionListener = session.listener;
                if (sessionListener != null) {
                    sessionListener.onMessage(session, data, decoded);
                }
            }
            // Cleared after dispatch, so the listener handles the close message before
            // sessionActive turns false.
            if (data instanceof CloseData) {
                session.sessionActive = false;
            }
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (running) {
            WsSession session = (WsSession) listener;
            NcgLogger.logEvent("wsk", "onOpen");
            session.connected = true;
            // A successful open resets the retry counter.
            session.retryCount.set(0);
            WsSession.Listener sessionListener = session.listener;
            if (sessionListener != null) {
                sessionListener.onOpen(session);
            }
            // afterOpen is posted through session.handler rather than called inline, after onOpen
            // has been delivered.
            WsSession.Scheduler.post(session.handler, () -> session.afterOpen());
        }
    }
}
