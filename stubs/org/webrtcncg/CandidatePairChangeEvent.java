// Stand-in for the streaming engine's (org.webrtcncg) CandidatePairChangeEvent (a type only; the stand-in never reports one).
package org.webrtcncg;

public final class CandidatePairChangeEvent {
    private CandidatePairChangeEvent() {
    }
}
