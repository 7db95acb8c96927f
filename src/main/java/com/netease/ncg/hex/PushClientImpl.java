/*
 * Keeps one WebSocket push connection alive on a dedicated background thread. start, send, ping
 * and stop only post work to that thread's handler, so the work they do runs in order on one
 * thread. start stores the credentials and connects. ping schedules a reconnect three seconds
 * later when the socket is closed. stop closes the socket and clears the state, so canConnect
 * turns false.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.netease.android.cloudgame.Tools;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;

public class PushClientImpl implements MediaController {
    /**
     * Its wrapped flag decides in sendMessage whether text goes out as is or first through
     * NativeTools.encodeString.
     */
    public final JsonWrapper settings = new JsonWrapper();
    public final HashSet<MediaController.StringListener> listeners = new HashSet<>(3);
    @Nullable public AuthMessage lastAuth = null;
    public volatile boolean started = false;
    /**
     * Set while a reconnect is queued and cleared when it runs, so repeated failed pings within
     * the delay queue only one reconnect.
     */
    public volatile boolean reconnectPending = false;
    public String url = null;
    @Nullable public WebSocketClient client = null;
    public String authResponse;
    public final Runnable reconnectTask =
            () -> {
                reconnectPending = false;
                final WebSocketClient mClient = client;
                final boolean isOpen = mClient != null && mClient.isOpen();
                if (!isOpen && canConnect()) {
                    connect();
                }
                Logger2.info("PushImpl", "real reconnect");
            };

    public final PushLooper looper = new PushLooper();

    public static final class PushLooper {
        @NonNull public final HandlerThread thread = new HandlerThread("PushImpl");
        @NonNull public final Handler handler;

        {
            // The thread must be started before getLooper is read, because getLooper returns null
            // for an unstarted HandlerThread.
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    @UiThread
    @Override
    public void send(final String toSend) {
        looper.handler.post(() -> sendMessage(toSend));
    }

    @Override
    public void ping() {
        looper.handler.post(
                () -> {
                    Logger2.info("PushImpl", "ping");
                    if (!started) {
                        return;
                    }
                    WebSocketClient mClient = client;
                    if (null == mClient) {
                        return;
                    }

                    // A closed socket leads to a delayed reconnect instead of a ping. Errors from
                    // sendPing are logged and swallowed.
                    boolean isOpen = mClient.isOpen();
                    if (!isOpen) {
                        scheduleReconnect();
                        return;
                    }

                    try {
                        client.sendPing();
                    } catch (Throwable th) {
                        Logger2.printThrowableStack(th);
                    }
                });
    }

    @UiThread
    @Override
    public void start(
            String serviceUrl, String userId, String partnerId, String token, final int version) {

        looper.handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger2.infoFormat(
                                "PushImpl",
                                "client is open:%s, lastAuth:%s, mAuthResp:%s",
                                (client != null && client.isOpen()),
                                lastAuth,
                                authResponse);
                        // A repeat start is skipped only when every condition holds: the same
                        // token, a user id starting with the stored one, an open socket and a
                        // non-empty authResponse. For example, a changed token or a closed socket
                        // falls through and reconnects with the new credentials.
                        if (null != lastAuth
                                && !TextUtils.isEmpty(userId)
                                && userId.startsWith(lastAuth.userId)
                                && lastAuth.token.equals(token)
                                && null != client
                                && client.isOpen()
                                && !TextUtils.isEmpty(authResponse)) {
                            Logger2.info("PushImpl", "Duplicated request,skipping...");
                            return;
                        }

                        lastAuth = new AuthMessage(userId, token, version);

                        Tools.init(partnerId);
                        url = serviceUrl;
                        started = true;
                        connect();
                    }
                });
    }

    /**
     * Posts rather than runs doConnect, so even on the push thread the connection starts after
     * work already queued.
     */
    public final void connect() {
        Logger2.debug("PushImpl", "connect");
        looper.handler.post(this::doConnect);
    }

    /**
     * An invalid URL aborts with nothing changed. Otherwise the old client is closed before the
     * new one replaces it, and authResponse is reset for the new session before connecting.
     */
    public void doConnect() {
        URI url;

        try {
            url = new URI(PushClientImpl.this.url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        if (client != null) {
            client.close();
        }

        authResponse = null;
        client = new PushWebSocket(this, url);
        client.setConnectionLostTimeout(120);
        client.daemon = true;
        client.connect();
    }

    /**
     * Messages are dropped, not queued, when there is no client or the socket is still connecting
     * or not open; send errors are only logged.
     */
    public void sendMessage(String toSend) {
        Logger2.infoObjects("PushImpl", "send", toSend);
        if (client == null) {
            return;
        }

        if (!client.isConnecting() && client.isOpen()) {
            try {
                String realSend;
                if (settings.wrapped) {
                    realSend = toSend;
                } else {
                    realSend = NativeTools.encodeString(toSend);
                }
                client.send(realSend);
            } catch (Throwable th) {
                Logger2.printThrowableStack(th);
            }
        }
    }

    /**
     * Does nothing while a reconnect is queued. Removing the task before posting keeps at most one
     * copy in the queue.
     */
    public void scheduleReconnect() {
        Logger2.debug("PushImpl", "pending reconnect");
        if (reconnectPending) {
            return;
        }

        looper.handler.removeCallbacks(reconnectTask);
        looper.handler.postDelayed(reconnectTask, 3000L);
        reconnectPending = true;
    }

    @UiThread
    @Override
    public void stop() {
        // Clearing started and lastAuth makes canConnect false, so an already queued reconnect
        // task does nothing.
        looper.handler.post(
                () -> {
                    if (null != client) {
                        client.close();
                    }
                    client = null;
                    lastAuth = null;
                    started = false;
                    authResponse = null;
                });
    }

    @Override
    public void addListener(MediaController.StringListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MediaController.StringListener listener) {
        listeners.remove(listener);
    }

    public final boolean canConnect() {
        return started && lastAuth != null && !TextUtils.isEmpty(url);
    }

    @Override
    public boolean isRunning() {
        return started;
    }
}
