// Part of the stand-in for the streaming engine (org.webrtcncg): the far end of a peer connection (the
// media server's side), in this process. A test or a stand-in gateway server gets the one for the offer
// it sent with forOffer(offerSdp) (matched by the o= line's session id), reads what the app sent on its
// data channels (setListener, or poll) and sends the app messages (send), which arrive at the app's
// DataChannel.Observer. Messages starting with "0 " are also echoed back, as the media server does.
package org.webrtcncg;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class RemotePeer {
    public interface Listener {
        /** A message the app sent, decoded as UTF-8; called on the engine thread. */
        void onMessage(String text);
    }

    private static final Map<String, RemotePeer> PEERS = new ConcurrentHashMap<>();
    private static volatile RemotePeer last;

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private Listener listener;
    private volatile Listener game;
    private volatile PeerConnection connection;
    private volatile int frameRate;
    private volatile int roundTripMs;

    private RemotePeer() {
    }

    /** The remote end for this offer; the same object before and after the app sets the offer. */
    public static RemotePeer forOffer(String offerSdp) {
        return PEERS.computeIfAbsent(Sdp.sessionKey(offerSdp), key -> new RemotePeer());
    }

    /** The remote end of the peer connection that most recently took an offer, or null. */
    public static RemotePeer last() {
        return last;
    }

    static RemotePeer bind(String offerSdp, PeerConnection connection) {
        RemotePeer peer = forOffer(offerSdp);
        peer.connection = connection;
        last = peer;
        return peer;
    }

    /** Messages already received and not polled go to the new listener first. */
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
        if (listener != null) {
            String text;
            while ((text = received.poll()) != null) {
                listener.onMessage(text);
            }
        }
    }

    /** The game server's listener (the stand-in gateway's), which sees each message beside a test's. */
    public void setGame(Listener game) {
        this.game = game;
    }

    synchronized void receive(String label, byte[] data, boolean binary) {
        String text = new String(data, StandardCharsets.UTF_8);
        if (game != null) {
            game.onMessage(text);
        }
        // Like the media server, "0 ..." messages (the channel probe and the round-trip stamp) are
        // echoed back at once.
        if (text.startsWith("0 ")) {
            send(text);
        }
        if (listener != null) {
            listener.onMessage(text);
        } else {
            received.add(text);
        }
    }

    /** The next message the app sent (when no listener is set), or null after the timeout. */
    public String poll(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Sends a text message to the app's open data channels; false when none is open. */
    public boolean send(String text) {
        PeerConnection pc = connection;
        return pc != null && pc.deliverFromRemote(text.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * What the app's side measures of this end's video stream, as the network between the two
     * gives it: frames received a second and the link's round-trip time. No pixels are sent. At
     * first 0 and 0: no frame yet, on a link of no delay.
     */
    public void setStream(int framesPerSecond, int roundTripMs) {
        this.frameRate = framesPerSecond;
        this.roundTripMs = roundTripMs;
    }

    int frameRate() {
        return frameRate;
    }

    int roundTripMs() {
        return roundTripMs;
    }

    /** True while the app's peer connection for this offer is connected. */
    public boolean isConnected() {
        PeerConnection pc = connection;
        return pc != null && pc.connected();
    }

    /** The answer the app set as its local description, or null before it did. */
    public String getAnswer() {
        PeerConnection pc = connection;
        SessionDescription answer = pc == null ? null : pc.localDescription;
        return answer == null ? null : answer.description;
    }
}
