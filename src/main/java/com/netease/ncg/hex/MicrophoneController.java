/*
 * Runs the receive side of a WebRTC session: it builds the render view, sets up the native
 * peer-connection factory, answers a remote offer and reports signaling, ICE and stream events to
 * listeners. setRemoteOffer parses the offer on the caller's thread and stores its RS-FEC and
 * encryption settings in the shared RtcConfig. It then hands connect to EXECUTOR, which tears down
 * any previous session, rebuilds the factory, creates the peer connection and sets the remote
 * description. RtcPeerObserver builds the answer in localSdp from ICE callbacks and delivers it on
 * the UI thread through answerCallback. createRenderView supplies the activity, EGL context and
 * media constraints that the later steps read. Speaker and microphone mute requests are kept in
 * volatile fields and applied to the audio device module whenever one exists.
 */
package com.netease.ncg.hex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.netease.android.cloudgame.rtc.utils.CGRenderType;
import com.netease.cloudgame.rtc.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.webrtcncg.AudioSource;
import org.webrtcncg.AudioTrack;
import org.webrtcncg.CodecVideoDecoderFactory;
import org.webrtcncg.ContextUtils;
import org.webrtcncg.DefaultVideoDecoderFactory;
import org.webrtcncg.DefaultVideoEncoderFactory;
import org.webrtcncg.EglBase;
import org.webrtcncg.IceCandidate;
import org.webrtcncg.JNILogging;
import org.webrtcncg.Loggable;
import org.webrtcncg.Logging;
import org.webrtcncg.MediaCodecVideoDecoderFactory;
import org.webrtcncg.MediaConstraints;
import org.webrtcncg.MediaStream;
import org.webrtcncg.NativeLibrary;
import org.webrtcncg.NativeLibraryLoader;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.PeerConnectionFactory;
import org.webrtcncg.SessionDescription;
import org.webrtcncg.SoftwareVideoDecoderFactory;
import org.webrtcncg.SurfaceViewRenderer;
import org.webrtcncg.VideoDecoderFactory;
import org.webrtcncg.VideoTrack;
import org.webrtcncg.audio.AudioDeviceModule;
import org.webrtcncg.audio.JavaAudioDeviceModule;

public final class MicrophoneController extends CallbackContractsImpl {

   /**
    * Receives peer-connection callbacks. State changes are posted through runOnUiThread, so they
    * are dropped when no activity is set or it is finishing.
    */
   public class RtcPeerObserver extends RtcObserver {

      @Override
      public void onSignalingChange(final PeerConnection.SignalingState signalingState) {
         RtcLogger.transport().log(TAG, "onSignalingChange\uff1a" + signalingState);
         runOnUiThread(
            () -> {
               // remoteOfferReceived is set on HAVE_REMOTE_OFFER and cleared on CLOSED; every
               // other state leaves it as it was.
               if (signalingState == PeerConnection.SignalingState.HAVE_REMOTE_OFFER) {
                  remoteOfferReceived = true;
               } else if (signalingState == PeerConnection.SignalingState.CLOSED) {
                  remoteOfferReceived = false;
                  // On close, d() is called only on a SurfaceViewRenderer and only while
                  // clearRenderOnRemove is set; other renderer types are left untouched.
                  if ((renderView instanceof SurfaceViewRenderer) && clearRenderOnRemove) {
                     ((SurfaceViewRenderer) renderView).d();
                  }
               }
               // The flag and renderer updates above still happen with no stateListener; only the
               // notification is skipped.
               if (stateListener == null) {
                  return;
               }
               // Each state is reported under the "SignalingState" key, with the enum constant's
               // name as the text.
               switch (signalingState) {
                  case STABLE:
                     stateListener.onMessage("SignalingState", "STABLE");
                     break;
                  case HAVE_LOCAL_OFFER:
                     stateListener.onMessage("SignalingState", "HAVE_LOCAL_OFFER");
                     break;
                  case HAVE_LOCAL_PRANSWER:
                     stateListener.onMessage("SignalingState", "HAVE_LOCAL_PRANSWER");
                     break;
                  case HAVE_REMOTE_OFFER:
                     stateListener.onMessage("SignalingState", "HAVE_REMOTE_OFFER");
                     break;
                  case HAVE_REMOTE_PRANSWER:
                     stateListener.onMessage("SignalingState", "HAVE_REMOTE_PRANSWER");
                     break;
                  case CLOSED:
                     stateListener.onMessage("SignalingState", "CLOSED");
                     break;
               }
            }
         );
      }

      @Override
      public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
         RtcLogger.transport().log(TAG, "onIceConnectionChange\uff1a" + iceConnectionState);
         // ICE changes only notify the listener on the UI thread; no local field is updated.
         runOnUiThread(() -> {
            if (stateListener == null) {
               return;
            }
            // Each state is reported under the "IceConnectionState" key, with the enum constant's
            // name as the text.
            switch (iceConnectionState) {
               case NEW:
                  stateListener.onMessage("IceConnectionState", "NEW");
                  break;
               case CHECKING:
                  stateListener.onMessage("IceConnectionState", "CHECKING");
                  break;
               case CONNECTED:
                  stateListener.onMessage("IceConnectionState", "CONNECTED");
                  break;
               case COMPLETED:
                  stateListener.onMessage("IceConnectionState", "COMPLETED");
                  break;
               case FAILED:
                  stateListener.onMessage("IceConnectionState", "FAILED");
                  break;
               case DISCONNECTED:
                  stateListener.onMessage("IceConnectionState", "DISCONNECTED");
                  break;
               case CLOSED:
                  stateListener.onMessage("IceConnectionState", "CLOSED");
                  break;
            }
         });
      }

      @Override
      public void onIceCandidate(final IceCandidate iceCandidate) {
         RtcLogger.transport().log(TAG, "onIceCandidate:" + iceCandidate.c);
         // The candidate's c text is inserted as an "a=" line before every "a=ice-ufrag" line, so
         // candidates are carried inside the answer instead of being sent one by one. For example,
         // a value C turns "a=ice-ufrag:u" into "a=C\na=ice-ufrag:u". If localSdp has no such
         // line, it is unchanged.
         localSdp = localSdp.replace("a=ice-ufrag", "a=" + iceCandidate.c + "\na=ice-ufrag");
      }

      @Override
      public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
         RtcLogger.transport().log(TAG, "onIceGatheringChange\uff1a" + iceGatheringState.name());
         // Only COMPLETE triggers filtering and delivery, so the answer is sent once every
         // candidate has been spliced in.
         if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            String s = localSdp;
            // Preferences are found by case-sensitive substring search, so "hevc" or "h264"
            // anywhere in preferredCodecs counts. When both or neither are present, the SDP is
            // kept whole.
            String codecPref = RtcLogger.transport().preferredCodecs;
            boolean useH265 = codecPref.contains("hevc");
            boolean useH264 = codecPref.contains("h264");
            // Strip the lines of the codec that is not preferred when exactly one is preferred.
            if (useH265 ^ useH264) {
               StringBuilder filter = new StringBuilder();
               for (String line : s.split("\n")) {
                  // A whole line is dropped if it mentions the unwanted codec or its "nack"
                  // feedback line. For example, with preferredCodecs "h264", useH265 is false, so
                  // "a=rtpmap:100 H265/90000" is removed and H264 lines stay. Splitting removes
                  // each "\n" (and trailing blank lines), and the loop appends "\n" to every kept
                  // line; "\r" characters are left in place.
                  if ((!useH264 && (line.contains("H264") || line.contains("96 nack")))
                        || (!useH265 && (line.contains("H265") || line.contains("100 nack")))) {
                     continue;
                  }
                  filter.append(line).append("\n");
               }
               s = filter.toString();
            }
            localSdp = s;

            // Delivery moves to the UI thread after filtering; with no live activity the answer is
            // never sent.
            runOnUiThread(this::notifyAnswer);
         }
      }

      /**
       * Logs the answer as it stands at this moment and passes it to answerCallback, if one is
       * set.
       */
      public void notifyAnswer() {
         Logging.log(Logging.Severity.LS_ERROR, TAG, "answer:" + localSdp);
         if (answerCallback != null) {
            answerCallback.onText(localSdp);
         }
      }

      @Override
      public void onAddStream(final MediaStream mediaStream) {
         RtcLogger.transport().log(TAG, "onAddStream" + mediaStream.b);
         // The list is kept so that later updateVolume calls reach these tracks; it is replaced on
         // each added stream.
         remoteAudioTracks = mediaStream.a;
         updateVolume();
         if (!mediaStream.b.isEmpty()) {
            // Only the first video track is rendered; any further video tracks in the stream are
            // ignored.
            VideoTrack track = mediaStream.b.get(0);
            VideoSinkAdapter sink = videoSink;
            if (sink == null) {
               throw new IllegalArgumentException("The VideoSink is not allowed to be null");
            }
            // track.b maps each sink to its native wrapper. The check stops the same sink from
            // being wrapped and added twice.
            if (!track.b.containsKey(sink)) {
               long nativeSink = VideoTrack.nativeWrapSink(sink);
               track.b.put(sink, nativeSink);
               track.a();
               VideoTrack.nativeAddSink(track.a, nativeSink);
            }
            // For a SurfaceViewRenderer, the proxy's target is set under the proxy's own lock, the
            // same lock onDestroy takes to clear it.
            if (renderView instanceof SurfaceViewRenderer) {
               VideoSinkAdapter.ProxyVideoSink proxySink = (VideoSinkAdapter.ProxyVideoSink) videoSink;
               synchronized (proxySink) {
                  proxySink.target = (SurfaceViewRenderer) renderView;
               }
            }
         }
      }

      @Override
      public void onRemoveStream(final MediaStream mediaStream) {
         RtcLogger.transport().log(TAG, "onRemoveStream" + mediaStream.b);
         // A stream without video needs no cleanup here, and remoteAudioTracks is left as it was.
         if (!mediaStream.b.isEmpty()) {
            if ((renderView instanceof SurfaceViewRenderer) && clearRenderOnRemove) {
               ((SurfaceViewRenderer) renderView).d();
            }
            VideoTrack track = mediaStream.b.get(0);
            // Removing the entry returns the native wrapper handle. Null means this sink was never
            // attached, so there is nothing to remove or free. The sink is detached from the track
            // before its wrapper is freed.
            Long nativeSink = track.b.remove(videoSink);
            if (nativeSink != null) {
               track.a();
               VideoTrack.nativeRemoveSink(track.a, nativeSink);
               VideoTrack.nativeFreeSink(nativeSink);
            }
         }
      }
   }

   private static final String TAG = "RTCClient";

   public AudioFocusHandler audioFocusHandler;
   /**
    * The sink type is fixed at construction from isEnabled(); changing that flag later does not
    * affect this instance.
    */
   public final VideoSinkAdapter videoSink = RtcLogger.transport().isEnabled()
      ? new VideoSinkAdapter.I420ConvertingSink() : new VideoSinkAdapter.ProxyVideoSink();
   public final RtcPeerObserver observer = new RtcPeerObserver();

   /**
    * The answer being assembled: onIceCandidate splices candidates into it, and
    * onIceGatheringChange filters codec lines before handing it to answerCallback.
    */
   public String localSdp = "";
   public @Nullable AudioSource audioSource;
   public boolean preferCodecFlag = false;

   public @Nullable PeerConnectionFactory mFactory;
   public @Nullable PeerConnection mPeerConnection;
   public @Nullable MediaConstraints mMediaConstants;
   public @Nullable EglBase mEglBase;
   public @Nullable VideoRenderer renderView;
   public @Nullable Activity activity;
   public Application application;

   /**
    * Set only at the end of connect; getStats, getRtcStats, getLegacyStats and stop all check it.
    */
   public volatile boolean connected = false;
   public volatile boolean remoteOfferReceived = false;
   public volatile boolean living = false;
   /**
    * Both start muted, so the audio device module built in initPeerConnectionFactory starts muted
    * until a setter changes these flags.
    */
   public volatile boolean speakerMuted = true;
   public volatile boolean microphoneMuted = true;
   public volatile boolean clearRenderOnRemove = true;
   /**
    * Read only by setSpeakerMute: while living and v1Flag are both true, the speaker is forced to
    * mute.
    */
   public volatile boolean v1Flag = false;
   /**
    * Written on EXECUTOR by initPeerConnectionFactory and read from the UI thread by the mute
    * setters.
    */
   public volatile AudioDeviceModule audioDeviceModule;

   public @Nullable CallbackContracts.StringCallback answerCallback;

   public @Nullable VideoDecoderFactory videoDecoderFactory;

   /**
    * Null until onAddStream runs, which makes updateVolume a no-op before any remote stream
    * arrives.
    */
   public @Nullable List<AudioTrack> remoteAudioTracks;

   public @Nullable AudioTrack localAudioTrack;

   /**
    * A "w:h" string handed to ConstraintSet as the render view's dimension ratio.
    */
   public String videoRatio;

   /**
    * Toggled by onPause and onResume; setSpeakerMute unmutes only while it is true.
    */
   public boolean resumed = false;

   /** Swaps the two parts of a "w:h" ratio when the render is rotated by 90 degrees. */
   public final String rotateRatio(String s) {
      // A null or empty ratio is returned unchanged.
      if (TextUtils.isEmpty(s)) {
         return s;
      }
      VideoRenderer surface = renderView;
      // Only a rotation of exactly 90 swaps the parts: "16:9" becomes "9:16". A string that does
      // not split into exactly two parts is returned as is.
      if (surface != null && surface.getRenderRotateDegrees() == 90) {
         String[] splits = s.split(":");
         if (splits.length == 2) {
            s = splits[1] + ":" + splits[0];
         }
      }
      return s;
   }

   /**
    * Reapplies videoRatio to the render view, but only when the view sits in a ConstraintLayout.
    * Cloning the layout's current set keeps all other constraints.
    */
   public void updateVideoRatio() {
      VideoRenderer surface = renderView;
      if (surface == null) {
         return;
      }
      View view = (View) surface;
      ViewParent parent = view.getParent();
      if (parent instanceof ConstraintLayout) {
         final ConstraintLayout constraintLayout = (ConstraintLayout) parent;
         ConstraintSet set = new ConstraintSet();
         set.clone(constraintLayout);
         // The set is keyed by the view's id, which createRenderView assigned, so the view must
         // keep that id for the ratio to apply.
         set.setDimensionRatio(view.getId(), rotateRatio(videoRatio));
         set.applyTo(constraintLayout);
         RtcLogger.transport().log(TAG, "video ration:" + videoRatio + ", dimension:" + rotateRatio(videoRatio));
      }
      parent.requestLayout();
   }

   /**
    * With no activity, or one that is finishing, the runnable is dropped rather than run on the
    * calling thread.
    */
   public final void runOnUiThread(Runnable runnable) {
      if (activity != null && !activity.isFinishing()) {
         activity.runOnUiThread(runnable);
      }
   }

   /**
    * Applies the current volume to each stored remote audio track; onAddStream calls it when new
    * tracks arrive.
    */
   public final void updateVolume() {
      if (remoteAudioTracks == null) {
         return;
      }
      RtcLogger.transport().log(TAG, "update volume " + this.volume);
      for (AudioTrack remoteAudioTrack : remoteAudioTracks) {
         remoteAudioTrack.a();
         AudioTrack.nativeSetVolume(remoteAudioTrack.a, volume);
      }
   }

   /**
    * Asks for an answer using the receive constraints built in createRenderView. The result goes
    * to a LocalSdpObserver tagged "createAnswer". With no connection it only logs a warning.
    */
   public void createAnswer() {
      if (mPeerConnection == null) {
         Logging.w(TAG, "mPeerConnection is null,skipping it");
         return;
      }
      mPeerConnection.b(
         new LocalSdpObserver(this, "createAnswer"),
         mMediaConstants
      );
   }

   /**
    * When not connected, the callback gets null at once on the caller's thread.
    */
   public void getStats(CallbackContracts.ResultCallback callback) {
      if (mPeerConnection != null && connected) {
         mPeerConnection.e(new WebRtcStatsObserver(callback), null);
      } else {
         callback.onResult(null);
      }
   }

   /**
    * Formatted text is delivered on the UI thread. When not connected, the literal string "null"
    * is returned at once on the caller's thread.
    */
   public void getRtcStats(CallbackContracts.StatsTextCallback callback) {
      if (mPeerConnection != null && connected) {
         mPeerConnection.d(report -> {
            String text = ActivityUtils.formatRtcStats(report);
            runOnUiThread(() -> callback.onResult(text));
         });
         return;
      }
      callback.onResult("null");
   }

   /**
    * Uses the legacy stats reports. Otherwise it behaves like getRtcStats, returning "null" at
    * once when not connected.
    */
   public void getLegacyStats(CallbackContracts.StatsTextCallback callback) {
      if (mPeerConnection != null && connected) {
         mPeerConnection.e(reports -> {
            String text = ActivityUtils.formatStatsReports(reports);
            runOnUiThread(() -> callback.onResult(text));
         }, null);
         return;
      }
      callback.onResult("null");
   }

   /**
    * Runs global initialization every time, then builds the codec factories, the audio module and
    * mFactory, but only when mEglBase exists. connect calls it after setRemoteOffer has updated
    * RtcConfig, so the field trials and encryption option follow the latest offer.
    */
   @WorkerThread
   public final void initPeerConnectionFactory() {
      PeerConnectionFactory.InitializationOptions.Builder builder =
         new PeerConnectionFactory.InitializationOptions.Builder(application);
      RtcConfig config = RtcLogger.config();
      // Field trials are "Name/Value/" pairs joined end to end. For example, with only
      // rsfecEnabled set, the string ends
      // "...WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-RSFEC/Enabled/". extraFieldTrials is
      // appended raw, so it must follow the same form.
      StringBuilder fieldTrials = new StringBuilder("WebRTC-IntelVP8/Enabled/")
         .append("WebRTC-FlexFEC-03/Enabled/WebRTC-FlexFEC-03-Advertised/Enabled/");
      if (config.rsfecEnabled) {
         fieldTrials.append("WebRTC-RSFEC/Enabled/");
      }
      if (config.disableRtpEncryption) {
         fieldTrials.append("WebRTC-DisableRtpEncryption/Enabled/");
      }
      if (config.spsPpsIdrIsKeyframe) {
         fieldTrials.append("WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/");
      }
      if (!TextUtils.isEmpty(config.extraFieldTrials)) {
         fieldTrials.append(config.extraFieldTrials);
      }
      RtcLogger.transport().log("field_trail:", fieldTrials);
      builder.b = fieldTrials.toString();
      builder.c = true;
      RtcTransport transport = RtcLogger.transport();
      // The loggable is created once and cached on the transport; later calls reuse it.
      if (transport.loggable == null) {
         transport.loggable = (message, severity, tag) -> transport.onLogMessage(message, severity, tag);
      }
      Loggable loggable = transport.loggable;
      RtcTransport severityTransport = RtcLogger.transport();
      // Severity defaults to verbose in debug and to error otherwise. It is computed once and then
      // cached.
      if (severityTransport.logSeverity == null) {
         severityTransport.logSeverity = severityTransport.debug
            ? Logging.Severity.LS_VERBOSE : Logging.Severity.LS_ERROR;
      }
      Logging.Severity severity = severityTransport.logSeverity;
      builder.f = loggable;
      builder.g = severity;
      // Fields d and e of the builder (loader and library name) are passed through as they are;
      // only b, c, f and g were set above.
      PeerConnectionFactory.InitializationOptions initOptions = new PeerConnectionFactory.InitializationOptions(
         builder.a, builder.b, builder.c, builder.d, builder.e, loggable, severity, null);

      // Set up logging, the application context, the native library and field trials.
      if (initOptions.f != null) {
         Logging.injectLoggable(initOptions.f, initOptions.g);
      } else {
         Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory",
            "PeerConnectionFactory was initialized without an injected Loggable. Any existing Loggable will be deleted.");
         // Without a loggable, any earlier Java-side loggable is dropped.
         Logging.loggable = null;
      }
      Context appContext = initOptions.a;
      if (appContext == null) {
         throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
      }
      ContextUtils.a = appContext;
      NativeLibraryLoader loader = initOptions.d;
      String libraryName = initOptions.e;
      // Loading is guarded by the NativeLibrary.a lock and recorded in NativeLibrary.b, so
      // repeated connects load the library once. Because b stores the loader's result, a failed
      // load is tried again on the next call.
      synchronized (NativeLibrary.a) {
         if (NativeLibrary.b) {
            Logging.log(Logging.Severity.LS_INFO, "NativeLibrary", "Native library has already been loaded.");
         } else {
            Logging.log(Logging.Severity.LS_INFO, "NativeLibrary", "Loading native library: " + libraryName);
            NativeLibrary.b = loader.load(libraryName);
         }
      }
      PeerConnectionFactory.nativeInitializeAndroidGlobals();
      PeerConnectionFactory.nativeInitializeFieldTrials(initOptions.b);
      // The static flag e makes sure the internal tracer is initialized at most once per process.
      if (initOptions.c && !PeerConnectionFactory.e) {
         PeerConnectionFactory.e = true;
         PeerConnectionFactory.nativeInitializeInternalTracer();
      }
      if (initOptions.f != null) {
         PeerConnectionFactory.nativeInjectLoggable(new JNILogging(initOptions.f), initOptions.g.ordinal());
      } else {
         PeerConnectionFactory.nativeDeleteLoggable();
      }

      // Without an EGL context, global setup is done but no new factory is built, and mFactory
      // keeps its earlier value.
      if (mEglBase == null) {
         return;
      }
      DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(
         mEglBase.e(),
         true,
         false
      );
      VideoDecoderFactory decoderFactory;
      // With the default render type, useSoftwareDecoder picks a software or default decoder
      // factory; every other render type uses CodecVideoDecoderFactory.
      if (RtcLogger.transport().renderType == CGRenderType.DEFAULT_RENDER) {
         if (RtcLogger.transport().useSoftwareDecoder) {
            decoderFactory = new SoftwareVideoDecoderFactory();
         } else {
            decoderFactory = new DefaultVideoDecoderFactory(mEglBase.e());
         }
      } else {
         decoderFactory = new CodecVideoDecoderFactory(mEglBase.e());
      }

      // For a default factory, field c is cleared on each inner factory (a and c) that is a
      // MediaCodecVideoDecoderFactory.
      if (decoderFactory instanceof DefaultVideoDecoderFactory) {
         DefaultVideoDecoderFactory defaultFactory =
            (DefaultVideoDecoderFactory) decoderFactory;
         if (defaultFactory.a instanceof MediaCodecVideoDecoderFactory) {
            ((MediaCodecVideoDecoderFactory) defaultFactory.a).c = null;
         }
         if (defaultFactory.c instanceof MediaCodecVideoDecoderFactory) {
            ((MediaCodecVideoDecoderFactory) defaultFactory.c).c = null;
         }
      }
      videoDecoderFactory = decoderFactory;

      PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
      // Taken from RtcConfig.disableEncryption, which setRemoteOffer sets from the offer's profile
      // and extra info.
      options.a = RtcLogger.config().disableEncryption;
      // Errors from playback and recording are routed to RtcAudioTrackErrorListener and
      // RtcAudioRecordErrorCallback.
      JavaAudioDeviceModule.Builder audioBuilder = new JavaAudioDeviceModule.Builder(application, null);
      audioBuilder.i = false;
      audioBuilder.j = false;
      audioBuilder.h = new RtcAudioTrackErrorListener();
      audioBuilder.g = new RtcAudioRecordErrorCallback();
      audioBuilder.k = true;
      audioBuilder.l = true;
      audioBuilder.e = 1;
      audioBuilder.m = true;
      audioDeviceModule = audioBuilder.a();

      // The stored mute flags are applied to the new module, so rebuilding for a new offer keeps
      // the user's speaker and microphone state.
      audioDeviceModule.c(false);
      audioDeviceModule.b(speakerMuted);
      audioDeviceModule.d(microphoneMuted);

      PeerConnectionFactory.Builder factoryBuilder = new PeerConnectionFactory.Builder(null);
      factoryBuilder.a = options;
      factoryBuilder.b = audioDeviceModule;
      factoryBuilder.e = encoderFactory;
      factoryBuilder.f = decoderFactory;
      PeerConnectionFactory.a();
      // A default module is built from ContextUtils.a only if audioDeviceModule came back null;
      // otherwise the module built above is used.
      if (factoryBuilder.b == null) {
         Context context = ContextUtils.a;
         factoryBuilder.b = new JavaAudioDeviceModule.Builder(context, null).a();
      }
      mFactory = PeerConnectionFactory.nativeCreatePeerConnectionFactory(ContextUtils.a, factoryBuilder.a,
         factoryBuilder.b.a(), factoryBuilder.c.a(), factoryBuilder.d.a(), factoryBuilder.e, factoryBuilder.f,
         0L, 0L, 0L, 0L, 0L);

      if (audioDeviceModule != null) {
         audioDeviceModule.release();
      }
   }

   /**
    * Frees in dependency order: camera, local track, audio source, peer connection, then factory.
    * The track goes before the source it was built from, and the connection before the factory. A
    * camera failure is caught on its own so the rest still runs; any later failure skips the
    * remaining steps and is logged.
    */
   public final void destroyWebrtc() {
      try {
         try {
            if (camera != null) {
               camera.destroy();
            }
         } catch (Throwable t) {
            Logging.e(TAG, "camera.destroy", t);
         }
         if (localAudioTrack != null) {
            localAudioTrack.c();
            localAudioTrack = null;
         }
         if (audioSource != null) {
            audioSource.a();
            audioSource = null;
         }
         if (mPeerConnection != null) {
            mPeerConnection.c();
         }
         mPeerConnection = null;
         if (mFactory != null) {
            PeerConnectionFactory factory = mFactory;
            factory.b();
            PeerConnectionFactory.nativeFreeFactory(factory.a);
            factory.b = null;
            factory.c = null;
            factory.d = null;
            factory.a = 0L;
         }
      } catch (Throwable t) {
         Logging.e(TAG, "destroyWebrtc fail", t);
      }
      Logging.log(Logging.Severity.LS_INFO, TAG, "destroyWebrtc done");
   }

   /**
    * Stores the application, activity and a new AudioFocusHandler. It creates and inserts the
    * renderer only on the first call, but builds a new EglBase and new constraints on every call.
    */
   public View createRenderView(
      @NonNull Activity activity0,
      @NonNull ConstraintLayout parent
   ) {
      application = activity0.getApplication();
      audioFocusHandler = new AudioFocusHandler(activity0.getApplication());
      activity = activity0;

      // The view id is the bundled one, or one looked up by name in the host package; it falls
      // back to the bundled id when the lookup returns 0 or throws.
      if (renderView == null) {
         int resId;
         if (RtcLogger.transport().useBundledViewId) {
            resId = R.id.ncg_webrtc_video_view;
         } else {
            try {
               int id = activity0.getResources().getIdentifier(
                  "ncg_webrtc_video_view",
                  "id",
                  activity0.getPackageName()
               );
               if (id == 0) {
                  id = R.id.ncg_webrtc_video_view;
               }
               resId = id;
            } catch (Exception e) {
               resId = R.id.ncg_webrtc_video_view;
               RtcLogger.transport().log(TAG, e);
            }
         }

         View view;
         // The renderer implementation is chosen by the ordinal of the configured render type.
         switch (RtcLogger.transport().renderType.ordinal()) {
            case 1:
               RenderView render = new RenderView(parent.getContext());
               renderView = render;
               view = render;
               break;
            case 2:
               SuperResolutionTextureView superView =
                  new SuperResolutionTextureView(parent.getContext(), null, 0);
               renderView = superView;
               view = superView;
               break;
            case 3:
               TextureCodecView textureCodecView =
                  new TextureCodecView(parent.getContext());
               renderView = textureCodecView;
               view = textureCodecView;
               break;
            default:
               SurfaceViewRenderer surfaceView =
                  new SurfaceViewRenderer(parent.getContext());
               renderView = surfaceView;
               view = surfaceView;
               break;
         }

         view.setId(resId);
         // A 0×0 size with all four edges tied to the parent makes the view fill the parent. Index
         // 0 places it beneath the parent's other children.
         ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
         parent.addView(view, 0, layoutParams);
         ConstraintSet set = new ConstraintSet();
         set.clone(parent);
         set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
         set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
         set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
         set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
         set.applyTo(parent);

         RtcLogger.transport().log("render impl", view);
      }

      // A new EglBase is created on each call and the renderer is re-initialized with it;
      // initPeerConnectionFactory needs it to build codec factories.
      mEglBase = EglBase.create();
      renderView.init(mEglBase);

      // Kept for createAnswer, so the answer asks to receive both audio and video.
      mMediaConstants = new MediaConstraints();
      // Receive audio from the remote peer.
      mMediaConstants.a.add(
         new MediaConstraints.KeyValuePair(
            "OfferToReceiveAudio",
            "true"
         )
      );
      // Receive video from the remote peer.
      mMediaConstants.a.add(
         new MediaConstraints.KeyValuePair(
            "OfferToReceiveVideo",
            "true"
         )
      );

      // On repeated calls, the existing renderer is returned and nothing new is added to the
      // parent.
      return (View) renderView;
   }

   /**
    * Stops the session, detaches the proxy target and releases the renderer and EGL on the UI
    * thread. Native WebRTC objects, the event queue and the camera are freed on EXECUTOR. Each
    * release step on the UI thread is caught on its own so a failure does not skip the rest.
    */
   @UiThread
   public void onDestroy() {
      RtcLogger.transport().log(TAG, "onDestroy");
      stop();
      VideoSinkAdapter.ProxyVideoSink proxySink = (VideoSinkAdapter.ProxyVideoSink) videoSink;
      synchronized (proxySink) {
         proxySink.target = null;
      }

      try {
         if (renderView != null) {
            renderView.release();
         }
      } catch (Throwable ignored) {
         Logging.e(TAG, "mRTCSurfaceView release", ignored);
      }
      try {
         if (mEglBase != null) {
            mEglBase.release();
         }
      } catch (Throwable ignored) {
         Logging.e(TAG, "mEglBase release", ignored);
      }
      EXECUTOR.execute(() -> {
         eventQueue.release();
         destroyWebrtc();
         if (camera != null) {
            camera.release();
         }
         // activity is cleared only after teardown, and from then on runOnUiThread drops any late
         // callbacks.
         activity = null;
         camera = null;
      });
   }

   /**
    * Only closes the native connection; the objects are freed later by destroyWebrtc.
    */
   public void closePeerConnection() {
      if (mPeerConnection != null) {
         mPeerConnection.nativeClose();
      }
   }

   /**
    *
    * @param offerContent remote offer as received
    * @param sdp remote sdp used as the offer description
    */
   public void connect(
      String offerContent,
      String sdp
   ) {
      // Runs on EXECUTOR from setRemoteOffer. Each call tears down the previous session and
      // rebuilds the factory from the latest RtcConfig.
      destroyWebrtc();
      initPeerConnectionFactory();
      // Stays false through setup and on every early return, so stats calls and stop treat a
      // half-built session as not connected.
      connected = false;

      if (mFactory == null) {
         return;
      }
      mPeerConnection = mFactory.d(
         ActivityUtils.createRtcConfig(false),
         observer
      );
      if (mPeerConnection == null) {
         return;
      }
      boolean enableEventChannel = RtcLogger.transport().dataChannelEnabled;
      // The data channel is used only when enabled and the raw offer mentions "datachannel"; a
      // null offer disables it.
      if (enableEventChannel && (offerContent == null || !offerContent.contains("datachannel"))) {
         Logging.log(Logging.Severity.LS_ERROR, TAG, "media server not support data channel");
         enableEventChannel = false;
      }
      eventQueue.open(
         enableEventChannel,
         RtcLogger.transport().encoderOptions,
         mPeerConnection,
         EXECUTOR
      );

      // supportMicrophone is set by setRemoteOffer when the offer contains "sendrecv". Only then
      // are local tracks and bitrate limits added.
      if (supportMicrophone) {
         // Set the bitrate and add the local audio and camera tracks
         mPeerConnection.nativeSetBitrate(
            RtcLogger.transport().minBitrate,
            RtcLogger.transport().startBitrate,
            RtcLogger.transport().maxBitrate
         );
         // The audio and camera tracks share the stream label "ARDAMS"; the audio track id is
         // "ARDAMSa0".
         List<String> mediaStreamLabels = Collections.singletonList("ARDAMS");
         PeerConnectionFactory factory = mFactory;
         MediaConstraints audioConstraints = ActivityUtils.createAudioConstraints();
         factory.b();
         audioSource = new AudioSource(PeerConnectionFactory.nativeCreateAudioSource(factory.a, audioConstraints));
         localAudioTrack = mFactory.c("ARDAMSa0", audioSource);
         localAudioTrack.d(true);
         mPeerConnection.a(localAudioTrack, mediaStreamLabels);
         // The camera is added only when an activity exists. If opening it or adding its track
         // fails, this is logged and the session goes on without local video.
         if (activity != null) {
            try {
               camera = new CameraCapturer(activity, mEglBase, mFactory);
               mPeerConnection.a(camera.getVideoTrack(), mediaStreamLabels);
            } catch (Exception e) {
               RtcLogger.transport().log(TAG, "CameraDevice addTrack", e);
            }
         }
      }
      // Set remote description
      final SessionDescription sessionDescription = new SessionDescription(
         SessionDescription.Type.OFFER,
         sdp
      );
      // The result is reported to an RtcSetSuccessTask tagged "setRemote".
      mPeerConnection.nativeSetRemoteDescription(
         new RtcSetSuccessTask(this, "setRemote"),
         sessionDescription
      );
      // Set as soon as the request is issued, before the remote description is confirmed.
      connected = true;
   }

   public void onPause() {
      resumed = false;
      // Pausing clears resumed before muting, so a later unmute request stays muted until
      // onResume.
      setSpeakerMute(true);
   }

   public void onResume() {
      resumed = true;
      setSpeakerMute(false);
   }

   /**
    * Stores the request first, so a module built later starts in this state. The effective state
    * is mustMute = muted || !resumed || (living && v1Flag). For example, muted=false,
    * resumed=true, living=true, v1Flag=true gives mustMute=true.
    */
   public void setSpeakerMute(boolean muted) {
      RtcLogger.transport().log(TAG, "setSpeakerMute", muted, "isResume", resumed, "isLiving", living, "isV1", v1Flag);
      speakerMuted = muted;
      if (audioDeviceModule == null) {
         return;
      }
      boolean mustMute = muted;
      if (!mustMute) {
         mustMute = !(resumed && (!living || !v1Flag));
      }
      RtcLogger.transport().log(TAG, "do set mute: " + mustMute);
      // While living, only the module mute is set, and focus is released on mute; focus is never
      // requested in this branch.
      if (living) {
         audioDeviceModule.b(mustMute);
         if (mustMute) {
            audioFocusHandler.release();
         }
      } else {
         AudioFocusHandler focusHandler = audioFocusHandler;
         // Otherwise, audio focus is released when muting and requested before unmuting.
         if (mustMute) {
            focusHandler.release();
         } else {
            try {
               if (focusHandler.audioManager != null) {
                  int result;
                  // On API 26 and later, focus is requested with media attributes, delayed gain
                  // allowed and the handler's listener; older versions use the stream-based call.
                  // The result is only logged, and the module is unmuted whether or not focus was
                  // granted.
                  if (Build.VERSION.SDK_INT >= 26) {
                     AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                     AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(attributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusHandler.focusChangeListener, focusHandler.handler)
                        .build();
                     result = focusHandler.audioManager.requestAudioFocus(request);
                  } else {
                     result = focusHandler.audioManager.requestAudioFocus(
                        focusHandler.focusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                     );
                  }
                  Logging.log(Logging.Severity.LS_INFO, AudioFocusHandler.class.getSimpleName(),
                     "is granted:" + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));
               }
            } catch (Throwable t) {
               Logging.e("AudioFocusHandler", "request", t);
            }
         }
         audioDeviceModule.b(mustMute);
      }
   }

   /**
    * Unmuting requires an activity and the RECORD_AUDIO permission; without them it returns false
    * and changes nothing. Muting always succeeds, and the flag is stored even when no module
    * exists yet.
    */
   public boolean setMicrophoneMute(boolean mute) {
      RtcLogger.transport().log(TAG, "setMicrophoneMute" + mute);
      if (!mute) {
         if (activity == null) {
            return false;
         }
         if (!ActivityUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            return false;
         }
      }
      microphoneMuted = mute;
      if (audioDeviceModule != null) {
         audioDeviceModule.d(mute);
         if (!mute) {
            audioDeviceModule.c(true);
         }
      }
      return true;
   }

   /**
    * Sets rotation to 90 for portrait and 0 otherwise. rotateRatio reads this value, but the
    * layout ratio is not reapplied until updateVideoRatio or setVideoRatio runs.
    */
   public void setRenderPortrait(boolean portrait) {
      RtcLogger.transport().log(TAG, "setRenderPortrait" + ", portrait=" + portrait);
      VideoRenderer surface = renderView;
      if (surface != null) {
         surface.setRenderRotateDegrees(portrait ? 90 : 0);
      }
   }

   /**
    * Ignored when there is no renderer or the ratio is empty, so the previous ratio stays in
    * effect.
    */
   public void setVideoRatio(String ratio) {
      if (renderView == null || TextUtils.isEmpty(ratio)) {
         return;
      }
      videoRatio = ratio;
      updateVideoRatio();
   }

   public void setRemoteOffer(
      String sdp,
      JSONObject extraInfo,
      CallbackContracts.StringCallback callback
   ) {
      RtcLogger.transport().log(TAG, LogUtils.concat("offer", sdp));
      // Any "sendrecv" in the offer counts as the server accepting microphone audio.
      boolean sendAudio = sdp.contains("sendrecv");
      RtcConfig config = RtcLogger.config();
      String processedSdp;
      if (!TextUtils.isEmpty(sdp)) {
         // An offer without "SAVP" (for example RTP/AVPF instead of RTP/SAVPF) sets
         // disableEncryption; extraInfo below can override it.
         config.disableEncryption = !sdp.contains("SAVP");
         // Read and strip the ";support_rsfec_version=" attribute.
         int attrIndex = sdp.indexOf(";support_rsfec_version=");
         // The check is > 0, so an attribute at the very start of the SDP is not recognized.
         if (attrIndex > 0) {
            // 23 is the length of ";support_rsfec_version=". The value ends at the next "\r\n" (in
            // non-debug builds else at the next "\n" or the end of the SDP), or earlier at a ';' on
            // the same line. For example, ";support_rsfec_version=2;x=1\r\n"
            // gives "2" and leaves ";x=1\r\n" in the SDP.
            int valueStart = attrIndex + 23;
            int valueEnd = sdp.indexOf("\r\n", valueStart);
            if (valueEnd < 0 && !RtcLogger.transport().debug) {
               valueEnd = sdp.indexOf("\n", valueStart);
               if (valueEnd < 0) {
                  valueEnd = sdp.length();
               }
            }
            int semicolonIndex = sdp.indexOf(";", valueStart);
            if (semicolonIndex >= 0 && semicolonIndex < valueEnd) {
               valueEnd = semicolonIndex;
            }
            // In debug builds, a value with no "\r\n" and no ';' after it leaves valueEnd at -1
            // and throws here.
            if (valueEnd < 0 && RtcLogger.transport().debug) {
               throw new RuntimeException(LogUtils.concat("sdp error:", sdp));
            }
            // An empty value disables RS-FEC. Otherwise RS-FEC is enabled only when the parsed
            // version equals config.rsfecVersion; an unparsable value disables it, and in debug it
            // throws.
            if (valueStart == valueEnd) {
               config.rsfecEnabled = false;
            } else {
               int version;
               try {
                  version = Integer.parseInt(sdp.substring(valueStart, valueEnd));
               } catch (NumberFormatException e) {
                  config.rsfecEnabled = false;
                  if (RtcLogger.transport().debug) {
                     throw new RuntimeException(e);
                  }
                  version = 0;
               }
               config.rsfecEnabled = version == config.rsfecVersion;
            }
            // The cut runs from attrIndex to valueEnd, so the line break or following ';' is kept.
            processedSdp = sdp.substring(0, attrIndex) + sdp.substring(valueEnd);
         } else {
            // An offer without the attribute disables RS-FEC.
            config.rsfecEnabled = false;
            processedSdp = sdp;
         }
      } else {
         processedSdp = sdp;
      }
      RtcConfig extraConfig = RtcLogger.config();
      if (extraInfo != null) {
         // disable_rtp_encryption is overwritten with false when absent. disable_rtc_encryption
         // overrides the SAVP-derived value only when present and not null.
         extraConfig.disableRtpEncryption = extraInfo.optBoolean("disable_rtp_encryption", false);
         if (!extraInfo.isNull("disable_rtc_encryption")) {
            extraConfig.disableEncryption = extraInfo.optBoolean("disable_rtc_encryption", false);
         }
      }

      RtcLogger.transport().log(TAG, LogUtils.concat("remote offer sdp:\n", processedSdp));
      RtcLogger.transport().log(TAG, "supportMicrophone:" + sendAudio);
      supportMicrophone = sendAudio;
      // Reapplies the stored speaker state to any existing module.
      setSpeakerMute(speakerMuted);

      answerCallback = callback;

      // connect gets the raw offer for its data-channel check and the stripped SDP as the remote
      // description.
      String finalSdp = processedSdp;
      // The native factory is built off the caller's thread, because initPeerConnectionFactory is
      // a worker-thread method.
      EXECUTOR.execute(
         () -> {
            connect(sdp, finalSdp);
         }
      );
   }

   /**
    * Always mutes the speaker. Only when connected does it clear the flag and close the connection
    * on EXECUTOR, so repeat calls do nothing more.
    */
   public void stop() {
      RtcLogger.transport().log(TAG, "stop");
      setSpeakerMute(true);
      if (!connected) {
         return;
      }
      connected = false;
      EXECUTOR.execute(this::closePeerConnection);
   }
}
