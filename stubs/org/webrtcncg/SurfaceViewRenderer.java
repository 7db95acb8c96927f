// Stand-in for the streaming engine's (org.webrtcncg) SurfaceViewRenderer, the default video view. No
// video is drawn: frames handed to it are dropped; rotation and picture-in-picture state are kept.
package org.webrtcncg;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.ncg.hex.VideoRenderer;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink, VideoRenderer {
    private volatile int rotateDegrees;
    private volatile boolean pictureInPicture;
    private EglBase eglBase;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    @Override
    public void init(EglBase eglBase) {
        this.eglBase = eglBase;
    }

    @Override
    public void release() {
        eglBase = null;
    }

    @Override
    public int getRenderRotateDegrees() {
        return rotateDegrees;
    }

    @Override
    public void setRenderRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setPictureInPicture(boolean inPictureInPicture) {
        pictureInPicture = inPictureInPicture;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Nothing is drawn.
    }

    /** Clears the last frame; nothing was drawn, so nothing is left to clear. */
    public void d() {
    }
}
