/*
 * Wraps a WebRTC data channel named "cmd" that carries text. open creates the channel from a peer
 * connection, with an optional config, and registers this object as its observer. State changes
 * call the listener's onOpen and onClose and update opened. Incoming buffers are decoded as UTF-8
 * and passed to the listener. sendAsync runs a send task on the executor, or inline when there is
 * none. release drops the listener and executor and releases the native reference. Callers set
 * listener directly, since open does not take one.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;

import org.webrtcncg.DataChannel;
import org.webrtcncg.JniCommon;
import org.webrtcncg.Logging;
import org.webrtcncg.PeerConnection;

public final class WebRtcDataChannelWrapper implements DataChannel.Observer {
    @Nullable
    public CallbackContracts.DataChannelListener listener;
    @Nullable
    public DataChannel channel;
    @Nullable
    public ExecutorService executor;
    /**
     * Set only by open; while false, sendAsync does nothing and isReady is false.
     */
    public volatile boolean enabled = false;
    /**
     * Set true only when state becomes OPEN with a listener present; any other observed state
     * clears it.
     */
    public volatile boolean opened = false;

    public final void release() {
        this.listener = null;
        this.executor = null;
        DataChannel channel = this.channel;
        if (channel != null) {
            // After the native reference is released, the stored handle is set to 0 so it is not
            // released a second time.
            if (!channel.a()) {
                JniCommon.nativeReleaseRef(channel.a);
                channel.a = 0L;
            }

            this.channel = null;
        }
    }

    public final void open(boolean enabled, @Nullable DataChannelConfig config, @Nullable PeerConnection conn, @Nullable ExecutorService executor) {
        this.enabled = enabled;
        // When disabled, the executor and any existing channel are left as they were.
        if (enabled) {
            this.executor = executor;
            if (conn != null) {
                DataChannel.Init init = new DataChannel.Init();
                // With a null config the Init keeps its defaults.
                if (config != null) {
                    init.a = config.maxRetransmit;
                    init.b = config.maxRetransmitTimeMs;
                    init.c = config.ordered;
                    init.d = config.negotiated;
                    init.e = config.protocol;
                    init.f = config.id;
                }

                this.channel = conn.nativeCreateDataChannel("cmd", init);
                DataChannel channel = this.channel;
                // Any observer already registered on the channel is unregistered first, so this
                // wrapper becomes the only observer.
                if (channel != null && !channel.a()) {
                    long observer = channel.b;
                    if (observer != 0L) {
                        channel.nativeUnregisterObserver(observer);
                    }

                    channel.b = channel.nativeRegisterObserver(this);
                }

                Logging.log(Logging.Severity.LS_INFO, "wdc", "init:" + init.a + ",channel:" + this.channel);
            }

        }
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        if (this.listener != null) {
            try {
                // Copies the buffer's remaining bytes. Decoding or listener exceptions are logged
                // and not rethrown.
                byte[] array = new byte[buffer.a.remaining()];
                buffer.a.get(array);
                String msg = new String(array, "UTF-8");
                this.listener.onMessage(msg);
                Logging.log(Logging.Severity.LS_INFO, "wdc", "onMessage:" + msg);
            } catch (Exception exception) {
                Logging.e("wdc", "onMessage", exception);
            }
        }
    }

    @Override
    public final void onBufferedAmountChange(long amount) {
        Logging.log(Logging.Severity.LS_VERBOSE, "wdc", "onBufferedAmountChange:" + amount);
    }

    @Override
    public final void onStateChange() {
        DataChannel channel = this.channel;
        // With no channel or no listener the event is ignored and opened keeps its value.
        if (channel != null && this.listener != null) {
            DataChannel.State state = channel.a() ? DataChannel.State.CLOSED : channel.nativeState();
            Logging.log(Logging.Severity.LS_ERROR, "wdc", "onStateChange:" + state);
            if (DataChannel.State.OPEN.equals(state)) {
                this.listener.onOpen();
                this.opened = true;
            } else if (DataChannel.State.CLOSED.equals(state)) {
                this.listener.onClose();
                this.opened = false;
            } else {
                this.opened = false;
            }
        }
    }

    public final boolean isReady() {
        if (!this.enabled) {
            return false;
        } else {
            // The wrapper can be ready before the OPEN state arrives, as a nonzero native handle
            // alone is enough.
            return this.opened || this.channel != null && this.channel.getNativeDataChannel() != 0L;
        }
    }

    public final void sendAsync(String msg) {
        if (this.enabled) {
            // TextUtils.isEmpty also treats null as empty, so null and "" are dropped. Without an
            // executor, the send runs on the calling thread.
            if (!TextUtils.isEmpty(msg)) {
                Runnable dispatch = new TextDispatchTask(this, msg);
                ExecutorService executor = this.executor;
                if (executor != null) {
                    executor.submit(dispatch);
                } else {
                    dispatch.run();
                }

            }
        }
    }

    public final void send(String msg) {
        if (this.isReady()) {
            DataChannel channel = this.channel;
            if (channel != null) {
                // getBytes uses the platform default charset. The message is logged even when the
                // channel is null.
                channel.nativeSend(msg.getBytes(), true);
            }

            Logging.d("wdc", "send:" + msg);
        }
    }
}
