// Stand-in for the streaming engine's (org.webrtcncg) DataChannel. It opens when its peer connection
// connects to an offer that has a data (m=application) section; what the app sends goes to the
// in-process RemotePeer, and what RemotePeer sends arrives at the registered Observer.
package org.webrtcncg;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        /** maxRetransmits */
        public int a = -1;
        /** maxRetransmitTimeMs */
        public int b = -1;
        /** ordered */
        public boolean c = true;
        /** negotiated */
        public boolean d = false;
        /** protocol */
        public String e = "";
        /** id */
        public int f = -1;
    }

    public static class Buffer {
        /** The message bytes. */
        public final ByteBuffer a;
        /** True for binary, false for text. */
        public final boolean b;

        public Buffer(ByteBuffer data, boolean binary) {
            this.a = data;
            this.b = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    /** The engine handle of this channel; 0 once released. */
    public long a;
    /** The handle of the registered observer; 0 when none. */
    public long b;

    final String label;
    final Init init;
    final PeerConnection owner;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    long messagesSent;
    long bytesSent;
    long messagesReceived;
    long bytesReceived;

    DataChannel(PeerConnection owner, String label, Init init) {
        this.owner = owner;
        this.label = label;
        this.init = init;
        this.a = Engine.put(this);
    }

    /** True when the channel's handle has been released. */
    public boolean a() {
        return a == 0;
    }

    public long getNativeDataChannel() {
        return a;
    }

    public long nativeRegisterObserver(Observer observer) {
        this.observer = observer;
        return Engine.put(observer);
    }

    public void nativeUnregisterObserver(long observerHandle) {
        if (Engine.get(observerHandle) == observer) {
            observer = null;
        }
        Engine.release(observerHandle);
    }

    public State nativeState() {
        return state;
    }

    /** Sends to the remote side; false unless the channel is open. */
    public boolean nativeSend(byte[] data, boolean binary) {
        if (state != State.OPEN) {
            return false;
        }
        byte[] copy = data.clone();
        synchronized (this) {
            messagesSent++;
            bytesSent += copy.length;
        }
        RemotePeer remote = owner.remote;
        if (remote != null) {
            Engine.post(() -> remote.receive(label, copy, binary));
        }
        return true;
    }

    /** On the engine thread. */
    void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        Engine.log(Logging.Severity.LS_INFO, "DataChannel", label + " state " + newState);
        Observer o = observer;
        if (o != null) {
            o.onStateChange();
        }
    }

    /** On the engine thread: a message from the remote side. */
    void deliver(byte[] data, boolean binary) {
        if (state != State.OPEN) {
            return;
        }
        synchronized (this) {
            messagesReceived++;
            bytesReceived += data.length;
        }
        Observer o = observer;
        if (o != null) {
            o.onMessage(new Buffer(ByteBuffer.wrap(data), binary));
        }
    }

    State state() {
        return state;
    }
}
