// Stand-in for the streaming engine's (org.webrtcncg) PeerConnectionFactory: global initialization
// (library load, field trials, log injection) and the factory of peer connections and local audio.
package org.webrtcncg;

import android.content.Context;

import org.webrtcncg.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    public static class InitializationOptions {
        public final Context a;
        public final String b;
        public final boolean c;
        public final NativeLibraryLoader d;
        public final String e;
        public final Loggable f;
        public final Logging.Severity g;
        /** An eighth option that callers pass as null; the stand-in does not read it. */
        public final Object h;

        public InitializationOptions(Context applicationContext, String fieldTrials, boolean enableInternalTracer,
                NativeLibraryLoader nativeLibraryLoader, String nativeLibraryName, Loggable loggable,
                Logging.Severity loggableSeverity, Object h) {
            this.a = applicationContext;
            this.b = fieldTrials;
            this.c = enableInternalTracer;
            this.d = nativeLibraryLoader;
            this.e = nativeLibraryName;
            this.f = loggable;
            this.g = loggableSeverity;
            this.h = h;
        }

        public static class Builder {
            /** application context */
            public final Context a;
            /** field trials */
            public String b = "";
            /** enable internal tracer */
            public boolean c;
            /** native library loader */
            public NativeLibraryLoader d = new NativeLibrary.DefaultLoader();
            /** native library name */
            public String e = "jingle_peerconnection_so";
            /** loggable */
            public Loggable f;
            /** loggable severity */
            public Logging.Severity g;

            public Builder(Context applicationContext) {
                this.a = applicationContext;
            }
        }
    }

    public static class Options {
        /** disable encryption */
        public boolean a;
    }

    public static class Builder {
        public Options a;
        public AudioDeviceModule b;
        public AudioEncoderFactoryFactory c = () -> Engine.put("builtin audio encoder factory");
        public AudioDecoderFactoryFactory d = () -> Engine.put("builtin audio decoder factory");
        public VideoEncoderFactory e;
        public VideoDecoderFactory f;

        /** The argument is not read (callers pass null). */
        public Builder(Object unused) {
        }
    }

    /** True once the internal tracer was started. */
    public static boolean e;

    /** The engine handle; 0 once freed. */
    public long a;
    /** Network, worker and signaling threads (the stand-in runs all three on one engine thread). */
    public Thread b;
    public Thread c;
    public Thread d;

    final Context context;
    final Options options;
    final AudioDeviceModule audioDeviceModule;
    final VideoEncoderFactory videoEncoderFactory;
    final VideoDecoderFactory videoDecoderFactory;

    private PeerConnectionFactory(Context context, Options options, AudioDeviceModule audioDeviceModule,
            VideoEncoderFactory videoEncoderFactory, VideoDecoderFactory videoDecoderFactory) {
        this.context = context;
        this.options = options != null ? options : new Options();
        this.audioDeviceModule = audioDeviceModule;
        this.videoEncoderFactory = videoEncoderFactory;
        this.videoDecoderFactory = videoDecoderFactory;
        this.a = Engine.put(this);
        Thread engineThread = Engine.thread();
        this.b = engineThread;
        this.c = engineThread;
        this.d = engineThread;
    }

    /** Throws unless the library was loaded and the application context set (initialize was called). */
    public static void a() {
        if (!NativeLibrary.b || ContextUtils.a == null) {
            throw new IllegalStateException(
                    "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
        }
    }

    public static void nativeInitializeAndroidGlobals() {
        Engine.globalsInitialized = true;
    }

    public static void nativeInitializeFieldTrials(String fieldTrialsInitString) {
        Engine.fieldTrials = fieldTrialsInitString == null ? "" : fieldTrialsInitString;
        Engine.log(Logging.Severity.LS_INFO, "PeerConnectionFactory", "field trials: " + Engine.fieldTrials);
    }

    public static void nativeInitializeInternalTracer() {
        Engine.tracing = true;
    }

    public static void nativeInjectLoggable(JNILogging jniLogging, int severity) {
        Engine.jniLogging = jniLogging;
        Engine.jniLoggingSeverity = severity;
    }

    public static void nativeDeleteLoggable() {
        Engine.jniLogging = null;
    }

    public static PeerConnectionFactory nativeCreatePeerConnectionFactory(Context context, Options options,
            long audioDeviceModule, long audioEncoderFactory, long audioDecoderFactory,
            VideoEncoderFactory encoderFactory, VideoDecoderFactory decoderFactory, long audioProcessing,
            long fecControllerFactory, long networkControllerFactory, long networkStatePredictorFactory,
            long neteqFactoryFactory) {
        Object adm = Engine.get(audioDeviceModule);
        Engine.release(audioEncoderFactory);
        Engine.release(audioDecoderFactory);
        return new PeerConnectionFactory(context, options,
                adm instanceof AudioDeviceModule ? (AudioDeviceModule) adm : null, encoderFactory, decoderFactory);
    }

    public static void nativeFreeFactory(long factory) {
        Engine.release(factory);
    }

    /** A handle for a new local (microphone) audio source. */
    public static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
        return Engine.put(new Object[] {Engine.get(factory), constraints});
    }

    /** Throws when the factory has been freed. */
    public void b() {
        if (a == 0) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }

    /** createAudioTrack */
    public AudioTrack c(String id, AudioSource source) {
        b();
        AudioTrack track = new AudioTrack(0, id);
        track.a = Engine.put(track);
        return track;
    }

    /** createVideoTrack, for a local video source such as the camera; no frames flow in the stand-in. */
    public VideoTrack f(String id) {
        b();
        VideoTrack track = new VideoTrack(0, id);
        track.a = Engine.put(track);
        return track;
    }

    /** createPeerConnection */
    public PeerConnection d(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        b();
        return new PeerConnection(this, rtcConfig, observer);
    }
}
