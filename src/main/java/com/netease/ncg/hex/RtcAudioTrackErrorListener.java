/*
 * Receives audio track errors from the WebRTC audio device module. Each error is logged to
 * RtcLogger at debug level under the RTCClient tag, prefixed with the callback name. Nothing else
 * is done with the errors.
 */
package com.netease.ncg.hex;

import org.webrtcncg.audio.JavaAudioDeviceModule;

public class RtcAudioTrackErrorListener implements JavaAudioDeviceModule.AudioTrackErrorCallback {

    @Override
    public void onWebRtcAudioTrackInitError(String errorMessage) {
        String msg = StringUtils.concat("onWebRtcAudioTrackInitError: ", errorMessage);
        RtcLogger.getInstance().debug("RTCClient", msg);
    }

    @Override
    public void onWebRtcAudioTrackError(String errorMessage) {
        String msg = StringUtils.concat("onWebRtcAudioTrackError: ", errorMessage);
        RtcLogger.getInstance().debug("RTCClient", msg);
    }

    @Override
    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
        // The start error also includes the error code before the message.
        String msg = "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage;
        RtcLogger.getInstance().debug("RTCClient", msg);
    }

}
