// Stand-in for the streaming engine's (org.webrtcncg) IceCandidateErrorEvent (a type only; the stand-in never reports one).
package org.webrtcncg;

public final class IceCandidateErrorEvent {
    private IceCandidateErrorEvent() {
    }
}
