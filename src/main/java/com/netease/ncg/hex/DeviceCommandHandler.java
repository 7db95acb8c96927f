package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.R;

/**
 * Handles camera and mic permission results and reports device state changes to the log.
 */
public class DeviceCommandHandler implements CameraCapturer.RtcEngineListener {

    public View previewView;
    public CallbackContracts device;
    public volatile boolean closing = false;
    public final Runnable closeTask = this::closeCamera;
    public volatile boolean cameraOn = true;
    public volatile boolean micOn = true;

    /**
     * Without an activity no dialog can be shown, so the task finishes with TRUE at once.
     * Otherwise the dialog buttons decide.
     */
    public static void requestMicPermission(final Activity activity, final GameLaunchTask task) {
        if (activity == null) {
            task.finish(Boolean.TRUE);
        } else {
            DialogFactory.instance.createOkCancelDialog(activity, R.string.common_permission_audio_title,
                    R.string.common_permission_audio_request_tip, new AudioAllowAction(task),
                    new ClearOnClickListener(task)).show();
        }
    }

    public static void requestCameraPermission(final Activity activity, final GameLaunchTask task) {
        if (activity == null) {
            task.finish(Boolean.TRUE);
        } else {
            DialogFactory.instance.createOkCancelDialog(activity, R.string.common_permission_camera_title,
                    R.string.common_permission_camera_request_tip, new ConfirmClickListener(task),
                    new CancelClickListener(task)).show();
        }
    }

    public final void notifyCameraClosed() {
        a("close", "");
    }

    public final void notifyMicState(String state) {
        Logger2.infoObjects("MobileHandleDevice", "onMicState", state);
    }

    public final void closeCamera() {
        // Returns at once while closing is set.
        if (closing) {
            return;
        }
        CameraCapturer camera = device == null ? null : ((CallbackContractsImpl) device).camera;
        if (camera != null) {
            RtcRequest request = new RtcRequest();
            request.command = "closeCamera";
            // Set before sending, so the resulting camera state comes back to a().
            camera.listener = this;
            camera.send(request);
        } else {
            // With no camera, closing is reported straight away.
            notifyCameraClosed();
        }
    }

    @Override
    public void a(String state, String message) {
        Logger2.infoObjects("MobileHandleDevice", "onCameraState", state, message);
    }

    public void onMicPermission(PermissionRequester requester) {
        String state;
        if (!requester.isGranted()) {
            ActivityUtils.showErrorToastRes(R.string.gaming_audio_permission_forbid);
            state = "muted";
        } else {
            // Unmutes only when permission is granted. A denial shows a toast and reports "muted".
            if (device != null) {
                ((CallbackContractsImpl) device).setMuted(false);
            }
            state = "unmuted";
        }
        notifyMicState(state);
    }

    public void onCameraPermission(CameraCapturer camera, RtcRequest request, PermissionRequester requester) {
        if (!requester.isGranted()) {
            ActivityUtils.showErrorToastRes(R.string.gaming_video_permission_forbid);
            notifyCameraClosed();
        } else {
            camera.listener = this;
            // A send that returns false is reported as the "error" state.
            if (!camera.send(request)) {
                a("error", "");
            }
        }
    }
}
