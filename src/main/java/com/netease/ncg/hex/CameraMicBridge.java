/*
 * Bridges camera and microphone requests from a web page to the RTC session, and reports state
 * back to the page. handleDevice parses a JSON message into an RtcRequest and dispatches on its
 * op. openCamera and unmuteMic first go through a permission dialog, whose result handlers then
 * act on the CameraCapturer or MicrophoneController. Closing the camera is deferred by 5 seconds
 * through closeCameraTask posted on the web view, so an openCamera arriving in that window cancels
 * it. State reaches the page as cg_camera_state and cg_mic_state messages posted to the main
 * handler.
 */
package com.netease.ncg.hex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.web.NWebView;

import org.json.JSONObject;

public final class CameraMicBridge implements CameraCapturer.RtcEngineListener {
    @NonNull
    public final NWebView webView;
    @Nullable
    public final RtcEventBridge bridge;

    /**
     * Set by openCamera requests and cleared by closeCamera requests; volatile, so a write from
     * handleDevice is seen by whichever thread later runs closeCamera.
     */
    public volatile boolean cameraOpened = false;
    /**
     * Built once, so removeCallbacks matches the very instance that postDelayed queued.
     */
    public final Runnable closeCameraTask = this::closeCamera;

    /**
     * The last request with a non-empty op, stored before dispatch; the mute and unmute toasts
     * check its flag.
     */
    public RtcRequest pendingRequest;

    /** bridge, webView and closeCameraTask under the names the page's host uses on release. */
    @Nullable
    public final RtcEventBridge controller;
    @NonNull
    public final NWebView handler;
    public final Runnable timeoutTask;

    @Override
    public void onMessage(final String state, String extra) {
        NCGWebView baseWeb = webView.get().webView;
        baseWeb.mainHandler.post(() -> baseWeb.callBridgeWithTwoArgs("onMessage", "cg_camera_state", state));
    }

    public final void closeCamera() {
        // Skips the close when an openCamera request has set the flag again since this task was
        // posted.
        if (cameraOpened) {
            return;
        }
        CameraCapturer cam = bridge == null ? null : bridge.getSession();
        if (cam != null) {
            // Sends a closeCamera request to the capturer with this as listener, so its state
            // comes back through onMessage; with no session the page is told closed directly.
            RtcRequest request = new RtcRequest();
            request.op = "closeCamera";
            cam.messageListener = this;
            cam.handleRequest(request);
        } else {
            notifyCameraClosed();
        }
    }

    public void handleDevice(String message) {
        // Null or empty messages are dropped without parsing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        RtcRequest request = new RtcRequest();
        try {
            JSONObject obj = new JSONObject(message);
            // optString returns an empty string when op is missing, and the check below then drops
            // the message.
            request.op = obj.optString("op");
            request.facing = obj.optInt("facing");
        } catch (Exception e) {
            // A malformed message is only logged and not rethrown.
            Logger2.error("handleDevice", e, message);
        }
        if (TextUtils.isEmpty(request.op)) {
            return;
        }
        pendingRequest = request;
        switch (request.op) {
            case "closeCamera":
                cameraOpened = false;
                webView.removeCallbacks(closeCameraTask);
                // removeCallbacks comes first so repeated close requests keep a single pending
                // task; for example, closes at 0 s and 3 s give one close at 8 s.
                webView.postDelayed(closeCameraTask, 5000);
                break;
            case "openCamera":
                // Set before the permission flow, so a close task already queued skips its work.
                cameraOpened = true;
                final CameraCapturer cam = bridge == null ? null : bridge.getSession();
                if (cam == null) {
                    // With no RTC session the page is told the camera is closed and no permission
                    // is asked.
                    notifyCameraClosed();
                } else {
                    final Activity activity = GamingUtils.findActivityFromView(webView);
                    final PermissionManager permissionManager = PermissionManager.instance;
                    PayProvider provider = permissionManager.provider(PayProvider.class);
                    final String permission = Manifest.permission.CAMERA;
                    provider.createDialog(
                            permission,
                            limit -> {
                                if (activity == null) {
                                    limit.dispatch(Boolean.TRUE);
                                } else {
                                    DialogFactory dialogHelper = DialogFactory.instance;
                                    Dialog dialog = dialogHelper
                                            .createOkCancelDialog(activity, R.string.common_permission_camera_title, R.string.common_permission_camera_request_tip, new ConfirmClickListener2(limit), new CancelClickListener(limit));
                                    dialog.show();
                                }
                            },
                            limit -> onVideoPermissionResult(cam, request, limit),
                            activity);
                }
                // Cancels any close still pending from an earlier closeCamera request, so a reopen
                // within 5 seconds keeps the camera running.
                webView.removeCallbacks(closeCameraTask);
                break;
            case "unmuteMic":
                // Same permission flow as openCamera but for RECORD_AUDIO and without a session
                // check first; the result goes to onAudioPermissionResult.
                Activity activity = GamingUtils.findActivityFromView(webView);
                PermissionManager permissionManager = PermissionManager.instance;
                PayProvider provider = permissionManager.provider(PayProvider.class);
                final String permission = Manifest.permission.RECORD_AUDIO;
                provider.createDialog(
                        permission,
                        limit -> {
                            if (activity == null) {
                                limit.dispatch(Boolean.TRUE);
                            } else {
                                DialogFactory dialogHelper = DialogFactory.instance;
                                Dialog dialog = dialogHelper
                                        .createOkCancelDialog(activity,
                                                R.string.common_permission_audio_title,
                                                R.string.common_permission_audio_request_tip,
                                                new EnableOnClickListener(limit),
                                                new ReloadClickListener(limit));
                                dialog.show();
                            }
                        },
                        this::onAudioPermissionResult,
                        activity);
                break;
            case "muteMic":
                // The engine is cast to MicrophoneController only when present; the page is told
                // muted either way.
                Object microphoneController = bridge == null ? null : bridge.engine;
                if (microphoneController != null) {
                    ((MicrophoneController) microphoneController).setMicrophoneMute(true);
                }
                notifyMicState("muted");
                // pendingRequest is this same request here, so the toast appears only when its
                // flag is 1.
                if (pendingRequest != null && pendingRequest.flag == 1) {
                    GamingUtils.showToastRes(R.string.gaming_audio_mute_mic);
                }
                break;
            default:
                break;
        }
    }


    public void onVideoPermissionResult(CameraCapturer cam, RtcRequest request, ActivityHook limit) {
        // When limit.isVisible() is false it shows the forbidden toast and reports the camera
        // closed; otherwise the request goes to the capturer, and a false return is reported as an
        // error.
        if (!limit.isVisible()) {
            GamingUtils.showErrorToastRes(R.string.gaming_video_permission_forbid);
            notifyCameraClosed();
        } else {
            // Set as listener before the request, so state changes caused by it reach onMessage.
            cam.messageListener = this;
            if (!cam.handleRequest(request)) {
                onMessage("error", "");
            }
        }
    }

    public void onAudioPermissionResult(ActivityHook limit) {
        // Mirrors the video case: a false isVisible() keeps the mic reported as muted, otherwise
        // it unmutes the engine if present and reports unmuted.
        if (!limit.isVisible()) {
            GamingUtils.showErrorToastRes(R.string.gaming_audio_permission_forbid);
            notifyMicState("muted");
        } else {
            Object microphoneController = bridge == null ? null : bridge.engine;
            if (microphoneController != null) {
                ((MicrophoneController) microphoneController).setMicrophoneMute(false);
            }
            notifyMicState("unmuted");
            // Reads the latest stored request, which may differ from the one that started this
            // permission flow if another message arrived meanwhile.
            if (pendingRequest != null && pendingRequest.flag == 1) {
                GamingUtils.showToastRes(R.string.gaming_audio_unmute_mic);
            }
        }
    }


    public final void notifyMicState(final String micState) {
        // Posted to the main handler like onMessage, but under the cg_mic_state key.
        NCGWebView baseWeb = webView.get().webView;
        baseWeb.mainHandler.post(() -> baseWeb.callBridgeWithTwoArgs("onMessage", "cg_mic_state", micState));
    }


    public final void notifyCameraClosed() {
        // Routed through onMessage, so it reaches the page as a cg_camera_state message with state
        // close.
        onMessage("close", "");
    }

    public CameraMicBridge(@NonNull NWebView webView, @Nullable RtcEventBridge bridge) {
        super();
        this.webView = webView;
        this.bridge = bridge;
        this.controller = bridge;
        this.handler = webView;
        this.timeoutTask = closeCameraTask;
    }
}
