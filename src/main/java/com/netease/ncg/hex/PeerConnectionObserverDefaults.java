/*
 * Static no-op handlers for WebRTC PeerConnection.Observer events: track added, removed or
 * received, ICE candidate errors, connection and ICE state changes, and selected candidate-pair
 * changes. Each takes the observer as its first argument followed by the event data and ignores
 * both, so an observer relying on them drops those events. The CalledByNative annotation marks
 * them as entry points reached from native code.
 */
package com.netease.ncg.hex;

import org.webrtcncg.CalledByNative;
import org.webrtcncg.CandidatePairChangeEvent;
import org.webrtcncg.IceCandidateErrorEvent;
import org.webrtcncg.MediaStream;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.RtpReceiver;
import org.webrtcncg.RtpTransceiver;

public final class PeerConnectionObserverDefaults 
{
    @CalledByNative
    public static void $default$onRemoveTrack(PeerConnection.Observer observer, RtpReceiver rtpReceiver) {
    }

    @CalledByNative
    public static void $default$onAddTrack(PeerConnection.Observer observer, RtpReceiver rtpReceiver, MediaStream[] streams) 
    {
    }

    @CalledByNative
    public static void $default$onTrack(PeerConnection.Observer observer, RtpTransceiver rtpTransceiver) 
    {
    }

    @CalledByNative
    public static void $default$onIceCandidateError(PeerConnection.Observer observer, IceCandidateErrorEvent iceCandidateErrorEvent) 
    {
    }

    @CalledByNative
    public static void $default$onConnectionChange(PeerConnection.Observer observer, PeerConnection.PeerConnectionState peerConnectionState) 
    {
    }

    @CalledByNative
    public static void $default$onStandardizedIceConnectionChange(PeerConnection.Observer observer, PeerConnection.IceConnectionState iceConnectionState) 
    {
    }

    @CalledByNative
    public static void $default$onSelectedCandidatePairChanged(PeerConnection.Observer observer, CandidatePairChangeEvent candidatePairChangeEvent) 
    {
    }
}
