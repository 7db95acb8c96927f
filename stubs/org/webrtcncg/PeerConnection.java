// Stand-in for the streaming engine's (org.webrtcncg) PeerConnection, answering side only. Setting the
// remote offer reports the offered remote streams; createAnswer writes an answer from the offer;
// setting that answer gathers one loopback host candidate, "connects" to the in-process RemotePeer
// and opens the data channels. No media flows: no audio or video is received, decoded or drawn (the
// stats give the frame rate and round-trip time that RemotePeer.setStream sets).
// Every observer callback runs on the engine thread.
package org.webrtcncg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class PeerConnection {
    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    /** Callbacks of a peer connection; every one has an empty default. */
    public interface Observer {
        default void onSignalingChange(SignalingState newState) {
        }

        default void onIceConnectionChange(IceConnectionState newState) {
        }

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        default void onIceConnectionReceivingChange(boolean receiving) {
        }

        default void onIceGatheringChange(IceGatheringState newState) {
        }

        default void onIceCandidate(IceCandidate candidate) {
        }

        default void onIceCandidateError(IceCandidateErrorEvent event) {
        }

        default void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        default void onAddStream(MediaStream stream) {
        }

        default void onRemoveStream(MediaStream stream) {
        }

        default void onDataChannel(DataChannel dataChannel) {
        }

        default void onRenegotiationNeeded() {
        }

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onRemoveTrack(RtpReceiver receiver) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final List<String> a;

        public IceServer(List<String> urls) {
            this.a = urls;
        }
    }

    public static class RTCConfiguration {
        /** ICE servers; the stand-in gathers loopback host candidates only. */
        public final List<IceServer> a;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.a = iceServers;
        }
    }

    private static final AtomicInteger NEXT_PORT = new AtomicInteger(50000);

    final PeerConnectionFactory factory;
    final RTCConfiguration configuration;
    private final Observer observer;
    private final List<DataChannel> dataChannels = new CopyOnWriteArrayList<>();
    private final List<MediaStreamTrack> localTracks = new CopyOnWriteArrayList<>();
    private final List<String> localStreamIds = new CopyOnWriteArrayList<>();
    private final List<MediaStream> remoteStreams = new ArrayList<>();
    private final String iceUfrag = Sdp.randomIce(4);
    private final String icePwd = Sdp.randomIce(24);
    private final String fingerprint = Sdp.randomFingerprint();
    private final long sessionId = Sdp.randomSessionId();
    private final int port = NEXT_PORT.getAndIncrement();

    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private volatile PeerConnectionState connectionState = PeerConnectionState.NEW;
    volatile SessionDescription localDescription;
    volatile SessionDescription remoteDescription;
    volatile RemotePeer remote;
    private volatile boolean disposed;
    volatile Integer minBitrateBps;
    volatile Integer currentBitrateBps;
    volatile Integer maxBitrateBps;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration configuration, Observer observer) {
        this.factory = factory;
        this.configuration = configuration;
        this.observer = observer;
    }

    private void notifyObserver(Consumer<Observer> call) {
        if (!disposed) {
            call.accept(observer);
        }
    }

    public void nativeSetRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        Engine.post(() -> {
            if (disposed) {
                return;
            }
            String error = applyRemote(description);
            if (error != null) {
                Engine.log(Logging.Severity.LS_ERROR, "PeerConnection", error);
                sdpObserver.onSetFailure(error);
            } else {
                sdpObserver.onSetSuccess();
            }
        });
    }

    private String applyRemote(SessionDescription description) {
        if (description == null || description.description == null) {
            return "SessionDescription is NULL.";
        }
        String prefix = "Failed to set remote " + description.type.canonicalForm() + " sdp: ";
        // Only a remote offer is accepted here, so this stub can only answer; the engine also
        // takes a remote answer or pranswer after a local offer.
        if (description.type != SessionDescription.Type.OFFER
                || (signalingState != SignalingState.STABLE && signalingState != SignalingState.HAVE_REMOTE_OFFER)) {
            return prefix + "Called in wrong state: " + signalingState;
        }
        Sdp offer = Sdp.parse(description.description);
        if (!offer.valid()) {
            return prefix + "Failed to parse SessionDescription.";
        }
        remoteDescription = description;
        setSignalingState(SignalingState.HAVE_REMOTE_OFFER);
        // Streams are reported from the first offer only; a later offer adds or removes none here,
        // while the engine reports track changes on renegotiation.
        if (remoteStreams.isEmpty()) {
            addRemoteStreams(offer);
        }
        remote = RemotePeer.bind(description.description, this);
        return null;
    }

    /** The offered audio and video the remote side sends, grouped into streams by msid. */
    private void addRemoteStreams(Sdp offer) {
        Map<String, MediaStream> streams = new LinkedHashMap<>();
        for (int i = 0; i < offer.media.size(); i++) {
            List<String> section = offer.media.get(i);
            String kind = Sdp.kind(section);
            String direction = offer.direction(section);
            if (!("audio".equals(kind) || "video".equals(kind))
                    || !("sendrecv".equals(direction) || "sendonly".equals(direction))) {
                continue;
            }
            String[] msid = Sdp.msid(section);
            String streamId = msid != null ? msid[0] : "default";
            String trackId = msid != null ? msid[1] : kind + i;
            MediaStream stream = streams.get(streamId);
            if (stream == null) {
                stream = new MediaStream(streamId);
                streams.put(streamId, stream);
            }
            if ("audio".equals(kind)) {
                AudioTrack track = new AudioTrack(0, trackId);
                track.a = Engine.put(track);
                stream.a.add(track);
            } else {
                VideoTrack track = new VideoTrack(0, trackId);
                track.a = Engine.put(track);
                stream.b.add(track);
            }
        }
        for (MediaStream stream : streams.values()) {
            remoteStreams.add(stream);
            notifyObserver(o -> o.onAddStream(stream));
            List<MediaStreamTrack> tracks = new ArrayList<>(stream.a);
            tracks.addAll(stream.b);
            for (MediaStreamTrack track : tracks) {
                notifyObserver(o -> o.onAddTrack(new RtpReceiver(track), new MediaStream[] {stream}));
            }
        }
    }

    /** createAnswer: the answer to the remote offer, through onCreateSuccess. */
    public void b(SdpObserver sdpObserver, MediaConstraints constraints) {
        // In this stub the constraints are ignored, while the engine applies them when building
        // the answer.
        Engine.post(() -> {
            if (disposed) {
                return;
            }
            SessionDescription offer = remoteDescription;
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER || offer == null) {
                sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state.");
                return;
            }
            String answer = Sdp.parse(offer.description)
                    .answer(sessionId, iceUfrag, icePwd, fingerprint, localTracks, localStreamIds);
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, answer));
        });
    }

    public void nativeSetLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        Engine.post(() -> {
            if (disposed) {
                return;
            }
            String error = applyLocal(description);
            if (error != null) {
                Engine.log(Logging.Severity.LS_ERROR, "PeerConnection", error);
                sdpObserver.onSetFailure(error);
                return;
            }
            sdpObserver.onSetSuccess();
            if (iceGatheringState == IceGatheringState.NEW) {
                gatherAndConnect(Sdp.parse(description.description));
            }
        });
    }

    private String applyLocal(SessionDescription description) {
        if (description == null || description.description == null) {
            return "SessionDescription is NULL.";
        }
        String prefix = "Failed to set local " + description.type.canonicalForm() + " sdp: ";
        if (description.type == SessionDescription.Type.OFFER
                || (signalingState != SignalingState.HAVE_REMOTE_OFFER
                        && signalingState != SignalingState.HAVE_LOCAL_PRANSWER)) {
            return prefix + "Called in wrong state: " + signalingState;
        }
        if (!Sdp.parse(description.description).valid()) {
            return prefix + "Failed to parse SessionDescription.";
        }
        localDescription = description;
        setSignalingState(description.type == SessionDescription.Type.ANSWER
                ? SignalingState.STABLE : SignalingState.HAVE_LOCAL_PRANSWER);
        return null;
    }

    /** Gathers one loopback host candidate per transport, then connects to the remote side. */
    private void gatherAndConnect(Sdp local) {
        iceGatheringState = IceGatheringState.GATHERING;
        notifyObserver(o -> o.onIceGatheringChange(IceGatheringState.GATHERING));
        // Candidates are faked: one loopback host candidate per transport, or one in all when
        // bundled, on a port from a shared counter starting at 50000; the engine gathers real
        // host, STUN and TURN candidates using the configured ICE servers.
        int transports = local.bundled() ? Math.min(1, local.media.size()) : local.media.size();
        for (int i = 0; i < transports; i++) {
            String candidate = "candidate:" + (1000 + i) + " 1 udp 2122260223 127.0.0.1 " + port
                    + " typ host generation 0 ufrag " + iceUfrag + " network-id 1";
            IceCandidate iceCandidate = new IceCandidate(Sdp.mid(local.media.get(i), i), i, candidate);
            notifyObserver(o -> o.onIceCandidate(iceCandidate));
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        notifyObserver(o -> o.onIceGatheringChange(IceGatheringState.COMPLETE));

        // The connection is declared up at once, right after the local answer, with no remote
        // candidate and no connectivity check; the engine reaches CONNECTED only once checks with
        // the remote side succeed.
        setIceConnectionState(IceConnectionState.CHECKING);
        setConnectionState(PeerConnectionState.CONNECTING);
        setIceConnectionState(IceConnectionState.CONNECTED);
        setConnectionState(PeerConnectionState.CONNECTED);
        notifyObserver(o -> o.onIceConnectionReceivingChange(true));
        // Nothing in this class calls onDataChannel, so only locally created channels exist; the
        // engine announces channels the remote side opens through that callback.
        if (dataNegotiated()) {
            for (DataChannel channel : dataChannels) {
                channel.setState(DataChannel.State.OPEN);
            }
        }
    }

    private boolean dataNegotiated() {
        SessionDescription offer = remoteDescription;
        return offer != null && Sdp.parse(offer.description).hasData();
    }

    boolean connected() {
        return iceConnectionState == IceConnectionState.CONNECTED && !disposed;
    }

    /** From RemotePeer: delivers the message to every open data channel; false when none is open. */
    boolean deliverFromRemote(byte[] data, boolean binary) {
        boolean any = false;
        for (DataChannel channel : dataChannels) {
            if (channel.state() == DataChannel.State.OPEN) {
                any = true;
                Engine.post(() -> channel.deliver(data, binary));
            }
        }
        return any;
    }

    private void setSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            notifyObserver(o -> o.onSignalingChange(state));
        }
    }

    private void setIceConnectionState(IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            notifyObserver(o -> o.onIceConnectionChange(state));
            notifyObserver(o -> o.onStandardizedIceConnectionChange(state));
        }
    }

    private void setConnectionState(PeerConnectionState state) {
        if (connectionState != state) {
            connectionState = state;
            notifyObserver(o -> o.onConnectionChange(state));
        }
    }

    public DataChannel nativeCreateDataChannel(String label, DataChannel.Init init) {
        if (disposed || signalingState == SignalingState.CLOSED) {
            return null;
        }
        DataChannel channel = new DataChannel(this, label, init);
        dataChannels.add(channel);
        Engine.post(() -> {
            if (connected() && dataNegotiated()) {
                channel.setState(DataChannel.State.OPEN);
            }
        });
        return channel;
    }

    /** addTrack: the track is sent in the answer's matching section. */
    public void a(MediaStreamTrack track, List<String> streamIds) {
        track.a();
        if (localTracks.contains(track)) {
            throw new IllegalStateException("C++ addTrack failed.");
        }
        localStreamIds.add(streamIds.isEmpty() ? "" : streamIds.get(0));
        localTracks.add(track);
        Engine.post(() -> notifyObserver(Observer::onRenegotiationNeeded));
    }

    public boolean nativeSetBitrate(Integer min, Integer current, Integer max) {
        // The limits are only stored and true is always returned; the engine hands them to its
        // bandwidth estimation.
        minBitrateBps = min;
        currentBitrateBps = current;
        maxBitrateBps = max;
        return true;
    }

    /** Legacy getStats: one snapshot to the observer on the engine thread. */
    public boolean e(StatsObserver statsObserver, MediaStreamTrack track) {
        // The track argument is ignored and every remote track is reported; the engine's legacy
        // getStats limits the report to the given track.
        if (disposed) {
            return false;
        }
        Engine.post(() -> statsObserver.onComplete(legacyStats()));
        return true;
    }

    /** Standard getStats: one report to the callback on the engine thread. */
    public void d(RTCStatsCollectorCallback callback) {
        Engine.post(() -> callback.onStatsDelivered(standardStats()));
    }

    public void nativeClose() {
        Engine.runAndWait(this::closeOnEngine);
    }

    /** dispose: closes, stops every callback and frees the remote tracks. */
    public void c() {
        Engine.runAndWait(() -> {
            closeOnEngine();
            disposed = true;
            for (MediaStream stream : remoteStreams) {
                for (MediaStreamTrack track : stream.a) {
                    Engine.release(track.a);
                }
                for (MediaStreamTrack track : stream.b) {
                    Engine.release(track.a);
                }
            }
        });
    }

    private void closeOnEngine() {
        if (signalingState == SignalingState.CLOSED) {
            return;
        }
        for (DataChannel channel : dataChannels) {
            channel.setState(DataChannel.State.CLOSING);
            channel.setState(DataChannel.State.CLOSED);
        }
        setIceConnectionState(IceConnectionState.CLOSED);
        setConnectionState(PeerConnectionState.CLOSED);
        setSignalingState(SignalingState.CLOSED);
    }

    private long dataBytes(boolean sent) {
        long total = 0;
        for (DataChannel channel : dataChannels) {
            synchronized (channel) {
                total += sent ? channel.bytesSent : channel.bytesReceived;
            }
        }
        return total;
    }

    /** The remote tracks with their negotiated codec names and ssrcs, in offer order. */
    private List<Object[]> remoteTrackInfo() {
        List<Object[]> info = new ArrayList<>();
        SessionDescription offer = remoteDescription;
        SessionDescription answer = localDescription;
        if (offer == null) {
            return info;
        }
        Sdp offerSdp = Sdp.parse(offer.description);
        Sdp answerSdp = answer != null ? Sdp.parse(answer.description) : offerSdp;
        List<MediaStreamTrack> tracks = new ArrayList<>();
        for (MediaStream stream : remoteStreams) {
            tracks.addAll(stream.a);
            tracks.addAll(stream.b);
        }
        int next = 0;
        for (int i = 0; i < offerSdp.media.size() && next < tracks.size(); i++) {
            List<String> section = offerSdp.media.get(i);
            String kind = Sdp.kind(section);
            String direction = offerSdp.direction(section);
            if (!("audio".equals(kind) || "video".equals(kind))
                    || !("sendrecv".equals(direction) || "sendonly".equals(direction))) {
                continue;
            }
            MediaStreamTrack track = null;
            for (MediaStreamTrack t : tracks) {
                if (t.kind.equals(kind)) {
                    track = t;
                    break;
                }
            }
            if (track == null) {
                continue;
            }
            tracks.remove(track);
            List<String> negotiated = i < answerSdp.media.size() ? answerSdp.media.get(i) : section;
            info.add(new Object[] {track, Sdp.codecName(negotiated), Sdp.ssrc(section, i + 1)});
        }
        return info;
    }

    private StatsReport[] legacyStats() {
        double now = System.currentTimeMillis();
        List<StatsReport> reports = new ArrayList<>();
        for (Object[] info : remoteTrackInfo()) {
            MediaStreamTrack track = (MediaStreamTrack) info[0];
            List<StatsReport.Value> values = new ArrayList<>();
            values.add(new StatsReport.Value("mediaType", track.kind));
            values.add(new StatsReport.Value("ssrc", String.valueOf(info[2])));
            values.add(new StatsReport.Value("googTrackId", track.id));
            values.add(new StatsReport.Value("googCodecName", (String) info[1]));
            // Byte, packet and most video counters are fixed at zero because no media flows; only
            // the received frame rate comes from RemotePeer, while the engine reports measured
            // values.
            values.add(new StatsReport.Value("bytesReceived", "0"));
            values.add(new StatsReport.Value("packetsReceived", "0"));
            values.add(new StatsReport.Value("packetsLost", "0"));
            if (track instanceof VideoTrack) {
                values.add(new StatsReport.Value("googFrameRateReceived", String.valueOf(remote == null ? 0 : remote.frameRate())));
                values.add(new StatsReport.Value("googFrameRateDecoded", "0"));
                values.add(new StatsReport.Value("googFrameRateOutput", "0"));
                values.add(new StatsReport.Value("googNacksSent", "0"));
                values.add(new StatsReport.Value("googCurrentDelayMs", "0"));
                values.add(new StatsReport.Value("googDecodeMs", "0"));
                values.add(new StatsReport.Value("googJitterBufferMs", "0"));
            }
            reports.add(new StatsReport("ssrc_" + info[2] + "_recv", "ssrc", now,
                    values.toArray(new StatsReport.Value[0])));
        }
        if (iceConnectionState == IceConnectionState.CONNECTED) {
            reports.add(new StatsReport("Conn-0-1-0", "googCandidatePair", now, new StatsReport.Value[] {
                    new StatsReport.Value("googActiveConnection", "true"),
                    new StatsReport.Value("googLocalAddress", "127.0.0.1:" + port),
                    new StatsReport.Value("googRtt", String.valueOf(remote == null ? 0 : remote.roundTripMs())),
                    new StatsReport.Value("bytesSent", String.valueOf(dataBytes(true))),
                    new StatsReport.Value("bytesReceived", String.valueOf(dataBytes(false)))}));
        }
        for (int i = 0; i < dataChannels.size(); i++) {
            DataChannel channel = dataChannels.get(i);
            // The id shown is the one given in Init, -1 when none was set; the engine reports the
            // id it assigned to the channel.
            reports.add(new StatsReport("datachannel_" + i, "datachannel", now, new StatsReport.Value[] {
                    new StatsReport.Value("label", channel.label),
                    new StatsReport.Value("protocol", channel.init.e),
                    new StatsReport.Value("datachannelid", String.valueOf(channel.init.f)),
                    new StatsReport.Value("state", channel.state().name().toLowerCase(Locale.US))}));
        }
        return reports.toArray(new StatsReport[0]);
    }

    private RTCStatsReport standardStats() {
        long nowUs = System.currentTimeMillis() * 1000;
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        int opened = 0;
        int closed = 0;
        for (DataChannel channel : dataChannels) {
            if (channel.state() == DataChannel.State.OPEN) {
                opened++;
            } else if (channel.state() == DataChannel.State.CLOSED) {
                closed++;
            }
        }
        Map<String, Object> pc = new LinkedHashMap<>();
        pc.put("dataChannelsOpened", opened);
        pc.put("dataChannelsClosed", closed);
        stats.put("P", new RTCStats(nowUs, "peer-connection", "P", pc));
        for (Object[] info : remoteTrackInfo()) {
            MediaStreamTrack track = (MediaStreamTrack) info[0];
            String id = "RTCInboundRTP" + (track instanceof VideoTrack ? "Video" : "Audio") + "Stream_" + info[2];
            Map<String, Object> members = new LinkedHashMap<>();
            members.put("ssrc", info[2]);
            members.put("kind", track.kind);
            members.put("trackIdentifier", track.id);
            members.put("codec", info[1]);
            // Packet, byte and frame counts are fixed at zero here; the engine counts received
            // media.
            members.put("packetsReceived", 0L);
            members.put("bytesReceived", 0L);
            members.put("packetsLost", 0);
            if (track instanceof VideoTrack) {
                members.put("framesDecoded", 0L);
            }
            stats.put(id, new RTCStats(nowUs, "inbound-rtp", id, members));
        }
        if (iceConnectionState == IceConnectionState.CONNECTED) {
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("state", "succeeded");
            pair.put("nominated", true);
            pair.put("bytesSent", dataBytes(true));
            pair.put("bytesReceived", dataBytes(false));
            // Round-trip time is fixed at 0.0 here, though the legacy report uses RemotePeer's
            // value; the engine reports a measured time.
            pair.put("currentRoundTripTime", 0.0);
            stats.put("RTCIceCandidatePair_0", new RTCStats(nowUs, "candidate-pair", "RTCIceCandidatePair_0", pair));
        }
        for (int i = 0; i < dataChannels.size(); i++) {
            DataChannel channel = dataChannels.get(i);
            Map<String, Object> members = new LinkedHashMap<>();
            members.put("label", channel.label);
            members.put("protocol", channel.init.e);
            members.put("state", channel.state().name().toLowerCase(Locale.US));
            synchronized (channel) {
                members.put("messagesSent", channel.messagesSent);
                members.put("bytesSent", channel.bytesSent);
                members.put("messagesReceived", channel.messagesReceived);
                members.put("bytesReceived", channel.bytesReceived);
            }
            String id = "RTCDataChannel_" + i;
            stats.put(id, new RTCStats(nowUs, "data-channel", id, members));
        }
        return new RTCStatsReport(nowUs, stats);
    }
}
