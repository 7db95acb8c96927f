// Stand-in for the streaming engine's (org.webrtcncg.audio) JavaAudioDeviceModule. No audio is played or
// recorded; the module keeps the mute and recording state the app sets.
package org.webrtcncg.audio;

import android.content.Context;

import org.webrtcncg.Engine;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        /** Recording failed to start. */
        void a(AudioRecordStartErrorCode errorCode, String errorMessage);

        /** Recording failed while running. */
        void b(String errorMessage);

        /** Recording failed to initialize. */
        void c(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public static class Builder {
        /** application context */
        public final Context a;
        /** input channel count */
        public int e = 1;
        public AudioRecordErrorCallback g;
        public AudioTrackErrorCallback h;
        /** use hardware acoustic echo canceler */
        public boolean i = true;
        /** use hardware noise suppressor */
        public boolean j = true;
        /** use stereo input */
        public boolean k;
        /** use stereo output */
        public boolean l;
        /** use low-latency playout */
        public boolean m;

        /** The second argument is not read (callers pass null). */
        public Builder(Context context, Object unused) {
            this.a = context;
        }

        /** Builds the module. */
        public JavaAudioDeviceModule a() {
            return new JavaAudioDeviceModule(this);
        }
    }

    final Context context;
    final AudioRecordErrorCallback audioRecordErrorCallback;
    final AudioTrackErrorCallback audioTrackErrorCallback;
    final int inputChannels;
    final boolean stereoOutput;
    private long nativeAudioDeviceModule;
    public volatile boolean speakerMuted;
    public volatile boolean microphoneMuted;
    public volatile boolean recordingEnabled;

    JavaAudioDeviceModule(Builder builder) {
        this.context = builder.a;
        this.audioRecordErrorCallback = builder.g;
        this.audioTrackErrorCallback = builder.h;
        this.inputChannels = builder.k ? 2 : builder.e;
        this.stereoOutput = builder.l;
    }

    @Override
    public synchronized long a() {
        if (nativeAudioDeviceModule == 0) {
            nativeAudioDeviceModule = Engine.put(this);
        }
        return nativeAudioDeviceModule;
    }

    @Override
    public synchronized void release() {
        if (nativeAudioDeviceModule != 0) {
            Engine.release(nativeAudioDeviceModule);
            nativeAudioDeviceModule = 0;
        }
    }

    @Override
    public void b(boolean mute) {
        speakerMuted = mute;
    }

    @Override
    public void c(boolean enabled) {
        recordingEnabled = enabled;
    }

    @Override
    public void d(boolean mute) {
        microphoneMuted = mute;
    }
}
