// Stand-in for the streaming engine's (org.webrtcncg) SdpObserver.
package org.webrtcncg;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
