package com.netease.ncg.hex;

import android.app.Activity;

/**
 * The mobile game view's handler of the server's microphone and camera commands
 * (DeviceCommandHandler under the names the view uses).
 */
public class MobileDeviceHandler extends DeviceCommandHandler {

    /** Permission rationale for the microphone: the user allows or refuses the request. */
    public static void onMicPermissionDenied(Activity activity, ActionDispatcher request) {
        requestMicPermission(activity, request);
    }

    /** Permission rationale for the camera: the user allows or refuses the request. */
    public static void onCameraPermissionDenied(Activity activity, ActionDispatcher request) {
        requestCameraPermission(activity, request);
    }

    /** The microphone permission's outcome: unmutes when granted. */
    public void onMicPermissionGranted(ActivityHook result) {
        onMicPermission(result);
    }

    /** The camera permission's outcome: opens the camera with the command when granted. */
    public void onCameraPermissionGranted(CameraCapturer camera, RtcRequest request, ActivityHook result) {
        onCameraPermission(camera, request, result);
    }

    public void reportMicState(String state) {
        notifyMicState(state);
    }

    /** No camera in the session: reported as closed. */
    public void onCameraUnavailable() {
        notifyCameraClosed();
    }
}
