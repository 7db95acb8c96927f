package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import androidx.annotation.Nullable;

import org.webrtcncg.EglBase;
import org.webrtcncg.MediaStreamTrack;
import org.webrtcncg.PeerConnectionFactory;
import org.webrtcncg.VideoSink;
import org.webrtcncg.VideoTrack;

/**
 * The local camera of a game connection, sent to the game as a video track. It needs a camera
 * device: without one the constructor throws (the connection then goes on with audio only). The
 * game opens and closes it with RtcRequests; each change is reported to messageListener as "open",
 * "close" or "error".
 */
public final class CameraCapturer {

    /** Told the camera state: "open", "close" or "error", with a message. */
    public interface RtcEngineListener {
        void onMessage(String state, String message);
    }

    @Nullable
    public volatile RtcEngineListener messageListener;
    /** Gets the captured frames for a local preview, while set. */
    @Nullable
    public volatile VideoSink frameListener;

    public final String[] cameraIds;
    public final VideoTrack videoTrack;
    public volatile boolean opened = false;

    public CameraCapturer(Activity activity, EglBase eglBase, PeerConnectionFactory factory) {
        String[] ids;
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            ids = manager == null ? new String[0] : manager.getCameraIdList();
        } catch (CameraAccessException e) {
            ids = new String[0];
        }
        if (ids.length == 0) {
            throw new IllegalStateException("no camera device");
        }
        this.cameraIds = ids;
        this.videoTrack = factory.f("ARDAMSv0");
        // Nothing is sent until the game opens the camera.
        videoTrack.d(false);
    }

    public MediaStreamTrack getVideoTrack() {
        return videoTrack;
    }

    /**
     * Opens or closes the camera; false for any other command, or once released. request.facing
     * picks the camera (an index into the device's cameras).
     */
    public boolean handleRequest(RtcRequest request) {
        if (request == null || videoTrack.a == 0) {
            return false;
        }
        if ("openCamera".equals(request.op)) {
            int index = request.facing >= 0 && request.facing < cameraIds.length ? request.facing : 0;
            Logger2.info("CameraCapturer", "open camera " + cameraIds[index] + " " + request.width + "x" + request.height);
            opened = true;
            videoTrack.d(true);
            notifyState("open", cameraIds[index]);
            return true;
        }
        if ("closeCamera".equals(request.op)) {
            destroy();
            notifyState("close", "");
            return true;
        }
        return false;
    }

    public void notifyState(String state, String message) {
        RtcEngineListener listener = messageListener;
        if (listener != null) {
            listener.onMessage(state, message);
        }
    }

    /** Stops capturing; the track stays, so the camera can be opened again. */
    public void destroy() {
        opened = false;
        if (videoTrack.a != 0) {
            videoTrack.d(false);
        }
    }

    /** Frees the track; the capturer is done. */
    public void release() {
        destroy();
        frameListener = null;
        messageListener = null;
        if (videoTrack.a != 0) {
            videoTrack.c();
        }
    }
}
