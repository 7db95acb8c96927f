/*
 * Asks for microphone and camera permission through dialogs and turns the results into mic
 * unmuting or camera requests. Camera requests go to the session's CameraCapturer with this object
 * as the listener, so state reports come back through onMessage. Mic and camera outcomes are only
 * logged under fixed state words. The camera is found by casting mediaSession to MediaSessionImpl.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.R;

public class DeviceCommandHandler implements CameraCapturer.RtcEngineListener {

    public View view;
    public MediaSession mediaSession;
    public volatile boolean cameraOpen = false;
    /**
     * Wraps closeCamera so it can be posted or cancelled as one runnable.
     */
    public final Runnable closeCameraTask = this::closeCamera;
    public volatile boolean cameraOn = true;
    public volatile boolean micOn = true;

    public static void requestMicPermission(final Activity activity, final ActionDispatcher task) {
        // With no activity to host the dialog, the task finishes at once with TRUE.
        if (activity == null) {
            task.finish(Boolean.TRUE);
        } else {
            DialogFactory.instance.createOkCancelDialog(activity, R.string.common_permission_audio_title,
                    R.string.common_permission_audio_request_tip, new EnableOnClickListener(task),
                    new ClearOnClickListener(task)).show();
        }
    }

    public static void requestCameraPermission(final Activity activity, final ActionDispatcher task) {
        if (activity == null) {
            task.finish(Boolean.TRUE);
        } else {
            DialogFactory.instance.createOkCancelDialog(activity, R.string.common_permission_camera_title,
                    R.string.common_permission_camera_request_tip, new ConfirmClickListener(task),
                    new CancelClickListener(task)).show();
        }
    }

    public final void notifyCameraClosed() {
        onMessage("close", "");
    }

    public final void notifyMicState(String state) {
        Logger2.infoObjects("MobileHandleDevice", "onMicState", state);
    }

    public final void closeCamera() {
        // While cameraOpen is true, the close request is dropped.
        if (cameraOpen) {
            return;
        }
        CameraCapturer camera = mediaSession == null ? null : ((MediaSessionImpl) mediaSession).camera;
        if (camera != null) {
            RtcRequest request = new RtcRequest();
            request.op = "closeCamera";
            camera.messageListener = this;
            camera.handleRequest(request);
        } else {
            notifyCameraClosed();
        }
    }

    @Override
    public void onMessage(String state, String message) {
        Logger2.infoObjects("MobileHandleDevice", "onCameraState", state, message);
    }

    public void onMicPermission(ActivityHook requester) {
        String state;
        // An invisible requester is treated as denied: the mic state is reported as muted and the
        // session is left as it is.
        if (!requester.isVisible()) {
            ActivityUtils.showErrorToastRes(R.string.gaming_audio_permission_forbid);
            state = "muted";
        } else {
            if (mediaSession != null) {
                ((MediaSessionImpl) mediaSession).setMicMuted(false);
            }
            state = "unmuted";
        }
        notifyMicState(state);
    }

    public void onCameraPermission(CameraCapturer camera, RtcRequest request, ActivityHook requester) {
        if (!requester.isVisible()) {
            ActivityUtils.showErrorToastRes(R.string.gaming_video_permission_forbid);
            notifyCameraClosed();
        } else {
            camera.messageListener = this;
            // A request the camera does not accept is reported as "error".
            if (!camera.handleRequest(request)) {
                onMessage("error", "");
            }
        }
    }
}
