/*
 * WebSocket for the push client. The socket callbacks (open, message, error) post their work to
 * the client's looper handler, so it runs on that thread. Each posted task first checks that this
 * socket is still the client's current one and closes itself if not, so a replaced socket cannot
 * deliver events. On open, the stored auth is resent. Messages are decoded and fanned out to every
 * listener. Errors schedule a reconnect while the client is started.
 */
package com.netease.ncg.hex;

import com.netease.android.cloud.push.data.Response;
import com.netease.android.cloud.push.data.ResponseAuth;

import java.net.URI;

public class PushWebSocket extends WebSocketClient
{
    public final PushClientImpl pushClient;
    
    public PushWebSocket(PushClientImpl client,URI uri) {
        super(uri);
        pushClient = client;
    }
    
    @Override
    public void onOpen(final ServerHandshake handshake) {
        final Runnable runnable = () -> {
            if (this.pushClient.client != this) {
                close();
                return;
            }
            final Object[] objects = new Object[3];
            objects[0] = "PushImpl";
            objects[1] = "onOpen";
            objects[2] = this.pushClient.lastAuth == null ? "empty authorization data" : "authorization data set";
            Logger2.verboseObjects(objects);
            // The auth is sent after 16 ms if the socket reports open, and after 500 ms if it does
            // not yet.
            resendAuth(!isOpen() ? 500 : 16);
        };
        this.pushClient.looper.handler.post(runnable);
    }
    
    /**
     * n is the delay in milliseconds. lastAuth is read when the task runs, so the latest value is
     * sent. A send failure is routed to onError, which can schedule a reconnect.
     */
    public final void resendAuth(final int n) {
        this.pushClient.looper.handler.postDelayed(() -> {
            try {
                if (this.pushClient.lastAuth != null) {
                    send(this.pushClient.lastAuth.toString());
                }
            }
            catch (Throwable t) {
                onError(new Exception(t));
            }
        }, (long)n);
    }
    
    @Override
    public void onMessage(final String s) {
        final Runnable runnable = () -> {
            final PushClientImpl impl = this.pushClient;
            if (impl.client != this) {
                close();
                return;
            }
            // The raw text is decoded through the client settings. Auth responses are stored in
            // authResponse before listeners run, so a listener can already read it.
            final String decoded = impl.settings.wrap(s);
            Logger2.debug("PushImpl", "onMessage", this.hashCode(), this.pushClient.hashCode(), this.pushClient.listeners.size(), decoded, s);
            if (Response.from(decoded) instanceof ResponseAuth) {
                this.pushClient.authResponse = decoded;
            }
            for (final MediaController.StringListener listener : this.pushClient.listeners) {
                listener.onEvent(decoded);
            }
        };
        this.pushClient.looper.handler.post(runnable);
    }
    
    @Override
    public void onError(final Exception ex) {
        // Logged right away on the socket's callback thread, before the check on the handler
        // thread.
        Logger2.warn("PushImpl", "onError", ex);
        final Runnable runnable = () -> {
            if (this.pushClient.client != this) {
                close();
                return;
            }
            Logger2.debug("PushImpl", "onError", ex);
            if (this.pushClient.started) {
                this.pushClient.scheduleReconnect();
            }
        };
        this.pushClient.looper.handler.post(runnable);
    }
    
    @Override
    public void onClose(final int n, final String s, final boolean b) {
        // Only logs. Nothing is posted and no reconnect is scheduled here.
        Logger2.warn("PushImpl", "onClose", n, s, b);
    }
}
