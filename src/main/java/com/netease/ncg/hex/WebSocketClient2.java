/*
 * Runs one WebSocket connection on a dedicated "wsk" HandlerThread and exposes send, keep-alive
 * and reconnect control to any thread. start records the URI and listener, sets active, and posts
 * connectSocket to the worker thread. connectSocket replaces any previous WsClient and binds the
 * new one to WsHandler. Outgoing text is queued as what=1 messages that WsHandler writes on the
 * worker thread, so callers never touch the socket directly. quit clears active so no new
 * connections start, and destroy shuts the worker thread down for good.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.netease.android.cloudgame.gaming.ws.data.Data;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebSocketClient2 implements WsClient.WsListener {
    @Nullable
    public URI uri;
    @Nullable
    public WsClient socket;
    /**
     * Applied to outgoing text through unwrap, for send and for encrypted sendWithCallback.
     */
    public final JsonWrapper pendingMessages;
    @Nullable
    public SocketListener listener;
    /**
     * Maps message ids to MessageCallback; sendWithCallback fills it and destroy clears it.
     */
    public final ProviderRegistry pendingCallbacks;
    public final Runnable pingRunnable;
    /**
     * Volatile because the worker thread and callers on other threads both read these flags.
     */
    public volatile boolean connected;
    public volatile boolean active;
    public volatile boolean closing;
    /**
     * Counts reconnect attempts since the last reset by start or checkAlive; scheduleReconnect
     * uses it to choose the delay and to decide when to give up.
     */
    public final AtomicInteger reconnectAttempts;
    public final Runnable reconnectRunnable;
    public final WorkerThreadHolder workerHolder;

    public WebSocketClient2() {
        this.pendingMessages = new JsonWrapper();
        this.pendingCallbacks = new ProviderRegistry();
        this.pingRunnable = this::pingLoop;

        this.socket = null;
        this.connected = false;
        this.active = false;
        this.closing = false;

        this.reconnectAttempts = new AtomicInteger();
        // Skips the reconnect if the link is already up, and does nothing once quit has cleared
        // active.
        this.reconnectRunnable = () -> {
            NcgLogger.verbose("wsk", "real reconnect");
            if (isConnected()) {
                return;
            }
            if (active) {
                scheduleConnect();
            }
        };

        this.workerHolder = new WorkerThreadHolder(null);
    }


    public static final class WorkerThreadHolder {

        @NonNull
        public final HandlerThread thread;
        @NonNull
        public final WsHandler handler;

        public  WorkerThreadHolder(ConstructorMarker marker) {
            this.thread = new HandlerThread("wsk");
            this.thread.start();
            this.handler = new WsHandler(this.thread.getLooper(), null);
        }

        // Runs the command on the worker thread unless the handler has been disabled
        public static void post(WorkerThreadHolder workerHolder, Runnable cmd) {
            WsHandler handler = workerHolder.handler;
            // Once destroy clears enabled, posted commands are dropped silently instead of being
            // queued.
            if (handler.enabled) {
                handler.post(cmd);
            }
        }
    }

    public static final class WsHandler extends Handler {

        @Nullable
        public WsClient socket;
        public volatile boolean enabled;

        public  WsHandler(Looper looper, ConstructorMarker marker) {
            super(looper);
            this.enabled = true;
        }

        public static void send(WsHandler handler, String msg) {
            if (handler == null) {
                throw null;
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @WorkerThread
        @Override
        public void handleMessage(Message msg) {
            Object obj;
            if (!enabled) {
                return;
            }
            WsClient socketTmp = this.socket;
            if (socketTmp == null) {
                return;
            }
            // Only what-1 messages that carry a non-empty String are written; an empty string or
            // an Integer payload is dropped.
            if (msg != null && msg.what == 1 && (obj = msg.obj) instanceof String) {
                String message = (String) obj;
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                try {
                    socketTmp.send(message);
                } catch (Throwable th) {
                    NcgLogger.printThrowableStack(th);
                }
            }
        }

        public static void bindSocket(WsHandler handler, WsClient socket) {
            WsClient socketTmp = handler.socket;
            // Rebinds only when nothing is bound or the new socket's hashCode differs, so binding
            // the same instance twice changes nothing.
            if (socketTmp == null || socketTmp.hashCode() != socket.hashCode()) {
                handler.socket = socket;
            }
        }
    }


    @WorkerThread
    public final void pingLoop() {
        NcgLogger.verbose("wsk", "loopingPing");
        Pinger pinger;
        try {
            // Pings only while a socket exists and isConnected holds; any error is logged, so the
            // rescheduling below still runs.
            if (socket != null) {
                if (isConnected()) {
                    pinger = this.socket.pinger;
                    pinger.ping();
                }
            }
        } catch (Throwable th) {
            NcgLogger.printThrowableStack(th);
        }
        // Removing the pending ping first keeps at most one pingLoop scheduled. While connected,
        // the next run comes 30000 ms later; once disconnected, the loop stops.
        this.workerHolder.handler.removeCallbacks(this.pingRunnable);
        if (this.socket != null) {
            if (isConnected()) {
                this.workerHolder.handler.postDelayed(this.pingRunnable, 30000L);
            }
        }
    }

    public final void scheduleReconnect() {
        NcgLogger.verbose("wsk", "reconnect");
        if (!active) {
            return;
        }
        // getAndIncrement returns the count from before this call, so calls that see 0 through 30
        // schedule a retry, and the 32nd call, seeing 31, gives up.
        int goingReconnectTimes = reconnectAttempts.getAndIncrement();
        // Give up after 30 attempts and let the listener know
        if (goingReconnectTimes > 30) {
            // The counter resets so a later cycle starts fresh; onReconnectFailed runs on
            // whichever thread called this method.
            this.reconnectAttempts.set(0);
            SocketListener socketListener = this.listener;
            if (socketListener != null) {
                socketListener.onReconnectFailed();
                return;
            }
            return;
        }
        // Calls that see 0 to 3 retry after 16 ms, and calls that see 4 or more wait 1000 ms; for
        // example, the fifth call sees 4 and waits a second.
        long interval = (4 <= goingReconnectTimes ? 1000 : 16);
        // Cancelling the pending reconnect first collapses repeated calls into one scheduled run.
        this.workerHolder.handler.removeCallbacks(this.reconnectRunnable);
        this.workerHolder.handler.postDelayed(this.reconnectRunnable, interval);
    }

    public final void scheduleConnect() {
        NcgLogger.verbose("wsk", "connect");
        WorkerThreadHolder.post(workerHolder, this::connectSocket);
    }

    public final void start(@NonNull String url, @NonNull String tools, @NonNull SocketListener listener) {
        NcgLogger.verbose("wsk", "start");
        // TextUtils.isEmpty is true for null, so both a null and an empty url raise
        // IllegalArgumentException here.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is needed to start");
        }
        try {
            this.uri = new URI(url);
        } catch (URISyntaxException url_err) {
            throw new IllegalArgumentException(StringUtils.concat("url is invalid:", url));
        }
        this.listener = listener;
        JsonWrapper packetenc = this.pendingMessages;
        if (packetenc == null) {
            throw null;
        }
        NativeTools.initTools(tools);
        this.active = true;
        this.reconnectAttempts.set(0);

        NcgLogger.verbose("wsk", "connect");
        WorkerThreadHolder.post(this.workerHolder, this::connectSocket);
    }

    public void connectSocket() {
        if (this.uri == null) {
            return;
        }
        // onOpen is called at the start of every connection attempt, before the old socket closes
        // and the new one connects, not when the connection succeeds.
        if (this.listener != null) {
            this.listener.onOpen();
        }
        closeSocket();
        this.socket = new WsClient(this.uri, this);
        this.socket.setTimeout(30);
        WsClient socket2 = this.socket;
        socket2.connectOnStart = true;
        this.socket.connect();
        WsHandler handler = workerHolder.handler;
        WsClient socket3 = this.socket;

        WsClient socketTmp = handler.socket;
        if (socketTmp == null || socketTmp.hashCode() != socket3.hashCode()) {
            handler.socket = socket3;
        }
    }

    public final void closeSocket() {
        WsClient s = this.socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                NcgLogger.printErrorStack("wsk", e);
            }
        }
    }

    /**
     * True only when the client is active, a socket exists and reports open, and the connected
     * flag is set; if any one of these fails, the result is false.
     */
    public final boolean isConnected() {
        if (active) {
            if ((this.socket != null ? this.socket.isOpen() : false) && this.connected) {
                return true;
            }
        }
        return false;
    }

    @AnyThread
    public final void send(Data data) {
        // Messages sent while inactive or disconnected are dropped, not queued.
        if (active && connected) {
            WsHandler.send(this.workerHolder.handler, pendingMessages.unwrap(data.toString()));
        }
    }

    @AnyThread
    public final void sendWithCallback(Data data, boolean isEncrypted, @Nullable MessageCallback cb) {
        if (active && connected) {
            // The callback is registered before the message goes out, so a fast reply finds it.
            if (cb != null) {
                ProviderRegistry c = this.pendingCallbacks;
                String id = data.getId();
                if (c == null) {
                    throw null;
                }
                // A null or empty id leaves cb unregistered, but the message is still sent.
                if (!TextUtils.isEmpty(id)) {
                    c.providers.put(id, cb);
                }
            }
            // isEncrypted decides whether the text passes through pendingMessages.unwrap or is
            // sent unchanged.
            WsHandler.send(this.workerHolder.handler, isEncrypted ? pendingMessages.unwrap(data.toString()) : data.toString());
        }
    }


    @AnyThread
    public final void checkAlive(boolean request) {
        NcgLogger.verbose("wsk", "checkAlive");
        // When request is true the link is marked down first, so the reconnect runnable does not
        // skip on a connection that only looks live.
        if (request) {
            this.connected = false;
        }
        this.reconnectAttempts.set(0);
        this.scheduleReconnect();
    }

    public final void quit() {
        NcgLogger.verbose("wsk", "quit");
        // Clearing active first stops scheduleReconnect and the reconnect runnable from starting
        // new connections.
        this.active = false;
        this.stop();
    }

    public final void stop() {
        NcgLogger.verbose("wsk", "stop");
        // Closing on the worker thread lets messages already queued ahead of the close be handled
        // first.
        WorkerThreadHolder.post(this.workerHolder, () -> this.closeSocket());
    }

    public final void destroy() {
        NcgLogger.verbose("wsk", "destroy");
        this.closeSocket();
        WorkerThreadHolder workerThreadHolder = this.workerHolder;

        WsHandler handler = workerThreadHolder.handler;
        // Disabling the handler and clearing its queue drops pending sends, pings and reconnects;
        // once the thread has quit, any later post is ignored because enabled is false.
        handler.enabled = false;
        handler.removeCallbacksAndMessages(null);
        workerThreadHolder.thread.quit();
        this.pendingCallbacks.providers.clear();
    }


    public interface MessageCallback {
        @WorkerThread
        public void onMessage(Data response);
    }

    /**
     * connectSocket calls onOpen before each connection attempt, and scheduleReconnect calls
     * onReconnectFailed when it gives up.
     */
    public interface SocketListener {
        @WorkerThread
        void onData(WebSocketClient2 client, Data data, String message);

        @WorkerThread
        void onOpen();

        @WorkerThread
        public void onReconnectFailed();

        @WorkerThread
        public void onReconnecting(WebSocketClient2 client);
    }
}
