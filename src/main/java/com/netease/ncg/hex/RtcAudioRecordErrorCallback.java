/*
 * Logs WebRTC audio-record failures under the RTCClient tag: a handles start errors (its code is
 * not logged), b handles record errors and c handles init errors.
 */
package com.netease.ncg.hex;

import org.webrtcncg.audio.JavaAudioDeviceModule;

public class RtcAudioRecordErrorCallback implements JavaAudioDeviceModule.AudioRecordErrorCallback {

    @Override
    public void a(JavaAudioDeviceModule.AudioRecordStartErrorCode code, String message) {
        RtcLogger.getInstance().d("RTCClient", "onWebRtcAudioRecordStartError: " + message);
    }

    @Override
    public void b(String message) {
        RtcLogger.getInstance().d("RTCClient", "onWebRtcAudioRecordError: " + message);
    }

    @Override
    public void c(String message) {
        RtcLogger.getInstance().d("RTCClient", "onWebRtcAudioRecordInitError: " + message);
    }
}
