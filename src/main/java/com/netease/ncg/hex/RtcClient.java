package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The game's RTC connection as the runtime, menus, reporters and bridges see it: the peer
 * connection with its "cmd" data channel, the local microphone and camera, and the render view.
 * MicrophoneController is the implementation; RtcClientImpl, MediaSessionImpl and
 * CallbackContractsImpl are other names for it between the two, and RtcPlayer is the name the stats
 * reporter uses.
 */
public abstract class RtcClient implements CallbackContracts, RtcPlayer {

    /**
     * The one thread that connects, closes and tears down the connection, in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static final ExecutorService executor = EXECUTOR;

    /** Told about signalling and ICE state changes, on the UI thread. */
    public @Nullable CallbackContracts.UiMessageListener stateListener;
    /** True when the last offer asked for the microphone ("sendrecv"). */
    public volatile boolean supportMicrophone = false;
    /** The local camera, made when the offer asks for the microphone. */
    public @Nullable CameraCapturer camera;
    /** The connection's "cmd" data channel. */
    public final WebRtcDataChannelWrapper eventQueue = new WebRtcDataChannelWrapper();
    /** Volume of the remote audio, 0 to 1. */
    public double volume = 1.0;

    /** Gets the answer SDP once the offer is set and ICE gathering is complete. */
    public interface StartCallback extends CallbackContracts.StringCallback {
    }

    public abstract View createRenderView(@NonNull Activity activity, @NonNull ConstraintLayout parent);

    public abstract void setRemoteOffer(String sdp, JSONObject extraInfo, CallbackContracts.StringCallback callback);

    public abstract void createAnswer();

    public abstract void stop();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract boolean setMicrophoneMute(boolean mute);

    public abstract void setRenderPortrait(boolean portrait);

    public abstract void updateVideoRatio();

    public abstract void updateVolume();

    public abstract void getRtcStats(CallbackContracts.StatsTextCallback callback);

    public abstract void getLegacyStats(CallbackContracts.StatsTextCallback callback);

    /** Sets the remote offer; the answer goes to callback. */
    public void onOffer(String sdp, JSONObject option, CallbackContracts.StringCallback callback) {
        setRemoteOffer(sdp, option, callback);
    }

    public void getStatsReports(CallbackContracts.StatsTextCallback callback) {
        getLegacyStats(callback);
    }

    /** Unmutes the game sound, when the page is shown again. */
    public void resumeAudio() {
        onResume();
    }

    /** Mutes the game sound while the page is away. */
    public void pauseAudio() {
        onPause();
    }

    /** Another name for pauseAudio, used when the page stops. */
    public void reset() {
        onPause();
    }

    /** Lays the render view out again after an orientation change. */
    public void updateRenderLayout() {
        updateVideoRatio();
    }
}
