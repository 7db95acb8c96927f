/*
 * Hosts a SurfaceView for decoded video and sizes it so the frame covers the whole layout, with
 * the overflow cropped. init creates the surface view and registers it with RtcLogger; release
 * removes it and clears that registration. onLayout stores the layout size in the surface view's
 * AspectFillMatrixHelper, onSizeChanged stores the video size there, and onMeasure combines both
 * into an aspect-fill size. Rotation calls pass through to that helper and have no effect before
 * init or after release.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import org.webrtcncg.EglBase;

/**
 * Shows the video in a SurfaceView scaled to fill this layout.
 */
public class RenderView extends FrameLayout implements VideoRenderer {
    public RenderSurfaceView surfaceView;

    public RenderView(Context context) {
        super(context);
    }

    /**
     * The sides are stored in landscape order whatever the orientation: a 1080×2400 layout gives
     * surfaceWidth 2400 and surfaceHeight 1080.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int sw = getWidth();
        int sh = getHeight();
        if (surfaceView != null) {
            AspectFillMatrixHelper state = surfaceView.renderState;
            state.surfaceWidth = Math.max(sw, sh);
            state.surfaceHeight = Math.min(sw, sh);
        }
    }

    @Override
    public void release() {
        removeAllViews();
        surfaceView = null;
        RtcLogger.setRenderView(null);
    }

    /**
     * Any earlier surface view is removed first, so only one is attached at a time. It is laid out
     * to fill this view before onMeasure rescales it.
     */
    @Override
    public void init(EglBase eglBase) {
        removeAllViews();
        RenderSurfaceView sv = new RenderSurfaceView(getContext());
        addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        RtcLogger.setRenderView(sv);
        surfaceView = sv;
    }


    @Override
    public int getRenderRotateDegrees() {
        return surfaceView == null ? 0 : surfaceView.getRenderRotateDegrees();
    }

    @Override
    public void setRenderRotateDegrees(int degrees) {
        if (surfaceView != null) {
            surfaceView.setRenderRotateDegrees(degrees);
        }
    }

    @Nullable
    public Point getRenderSize() {
        return null;
    }

    public void setTransform(@Nullable Matrix transform) {
        // not supported
    }

    public static final class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoDecodeHelper.RenderSurfaceCallback {

        public final AspectFillMatrixHelper renderState = new AspectFillMatrixHelper();


        public RenderSurfaceView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        /**
         * Receives the video size, possibly off the UI thread, so the work is posted to the view's
         * thread. Non-positive sizes are ignored and never replace the last good one. The fixed
         * buffer size matches the video, and requestLayout makes onMeasure run with it.
         */
        @Override
        public void onSizeChanged(final int width, final int height) {
            post(() -> {
                if (width > 0 && height > 0) {
                    renderState.setViewSize(width, height);
                    getHolder().setFixedSize(width, height);
                    requestLayout();
                }
            });
        }

        /**
         * Enlarges the stored layout size on one axis so its aspect matches the video's, which
         * leaves the view at least as large as the layout on both sides. Example: a 2400×1080
         * layout and a 1920×1080 video give vsr 0.5625 and ssr 0.45, so sy = 1.25 and the view
         * measures 2400×1350. In portrait the two results are swapped. Until both sizes are known,
         * the measure specs are passed through unchanged.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = widthMeasureSpec;
            int height = heightMeasureSpec;
            if (renderState.surfaceWidth > 0 && renderState.surfaceHeight > 0 && renderState.viewWidth > 0 && renderState.viewHeight > 0) {
                float sx = 1;
                float sy = 1;
                float vsr = renderState.viewHeight * 1f / renderState.viewWidth;
                float ssr = renderState.surfaceHeight * 1f / renderState.surfaceWidth;
                if (vsr > ssr) {
                    sy = vsr / ssr * 1;
                } else {
                    sx = sx * (ssr / vsr);
                }
                RtcLogger.getLogger().debug("scaleAspectFill ,sw:" + renderState.surfaceWidth + ",sh:" + renderState.surfaceHeight
                        + ",vw:" + renderState.viewWidth + ",vh:" + renderState.viewHeight + ",port:" + renderState.portrait + ",scaleX:" + sx + ",scaleY" + sy);
                if (renderState.portrait) {
                    width = (int) (renderState.surfaceHeight * sy);
                    height = (int) (renderState.surfaceWidth * sx);
                } else {
                    width = (int) (renderState.surfaceWidth * sx);
                    height = (int) (renderState.surfaceHeight * sy);
                }
            } else {
                width = widthMeasureSpec;
                height = heightMeasureSpec;
            }
            setMeasuredDimension(width, height);
        }

        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            surfaceHolder.getSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
            surfaceHolder.getSurface();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        }

        @Override
        public int getGameRotation() {
            return renderState.getRotationDegrees();
        }

        public void setRenderRotateDegrees(int degrees) {
            renderState.setRotation(degrees);
        }


        public int getRenderRotateDegrees() {
            return renderState.getRotationDegrees();
        }

        /**
         * This is the surface the decoder draws into; it is usable only between surfaceCreated and
         * surfaceDestroyed.
         */
        @Nullable
        @Override
        public Surface getSurface() {
            return getHolder().getSurface();

        }
    }
}
