/*
 * TextureView that hands its surface to the SR manager's super-resolution renderer and applies an
 * aspect-fill transform for rotation and size. Construction installs the SR logger and enables SR.
 * init prepares SRManager with this view as the surface provider and registers the view with
 * RtcLogger; release undoes both. The texture listener is set only while the view is attached. It
 * wraps each new SurfaceTexture in a Surface, stores it, tells surfaceListener and reapplies the
 * matrix from the shared AspectFillMatrixHelper. Rotation and view-size changes are posted to the
 * UI thread before the matrix is reapplied.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cg.hevc.SRManager;
import com.netease.cg.hevc.Util;

import org.webrtcncg.EglBase;

/**
 * 由 TextureView 改造的 SR Render 实现
 */
public class SuperResolutionTextureView extends TextureView implements
        SRManager.ISurfaceProvider, VideoRenderer, VideoDecodeHelper.RenderSurfaceCallback {
    @Override
    @Nullable
    public Surface getSurface() {
        return surface;
    }

    @Nullable
    public Surface surface = null;


    public final AspectFillMatrixHelper renderState = new AspectFillMatrixHelper();

    @Override
    public int getRenderRotateDegrees() {
        // Returns the same stored rotation as getGameRotation.
        return renderState.getRotationDegrees();
    }

    @Override
    public int getGameRotation() {
        return renderState.getRotationDegrees();
    }

    @Override
    public void setRenderRotateDegrees(int degrees) {
        renderState.setRotation(degrees);
        // The rotation is stored at once, but the transform is applied later in a posted task on
        // the view's thread.
        post(this::applyTransform);
    }

    public Point getRenderSize() {
        return null;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The size update and the transform run together in the posted task, in that order, so the
        // matrix is computed from the new size.
        post(() -> {
            renderState.setViewSize(width, height);
            applyTransform();
        });
    }

    @Nullable
    public SRManager.OnSurfaceTextureAvailable surfaceListener = null;

    @Override
    public void init(EglBase eglBase) {
        SRManager.getInst().prepare(getContext(), this);
        RtcLogger.setRenderView(this);
    }

    public void setSurface(Surface surface) {
        // Each call notifies the listener; repeated surfaces are filtered only by bindSurface.
        this.surface = surface;
        if (this.surfaceListener != null) {
            this.surfaceListener.onTextureChange(surface);
        }
    }

    @Override
    public void release() {
        SRManager.getInst().destroy();
        RtcLogger.setRenderView(null);
    }

    public SuperResolutionTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Util.setLogImpl(new SrLogger("NCG-SR"));
        SRManager.getInst().setEnable(true);
    }

    @Override
    public void onAttachedToWindow() {
        // Registered on attach and cleared after detach, so texture callbacks reach this view only
        // while it is in a window.
        super.setSurfaceTextureListener(surfaceTextureListener);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.setSurfaceTextureListener(null);
    }

    public final void applyTransform() {
        Matrix matrix = renderState.getScaleMatrix();
        // A null matrix leaves the current transform unchanged.
        if (matrix != null) {
            super.setTransform(matrix);
        }
    }

    public static class SrLogger implements Util.Logger {

        public SrLogger(String tag) {
        }
    }

    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        // 保证一个 Surface 不会被传递多次
        public SurfaceTexture lastTexture;

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface,
                                              int width, int height) {
            // Sizes are written before the matrix is fetched, so the transform reflects the new
            // texture size.
            renderState.surfaceWidth = width;
            renderState.surfaceHeight = height;
            bindSurface(surface);
            Matrix matrix = renderState.getScaleMatrix();
            if (matrix != null) {
                setTransform(matrix);
            }
            Util.logD("onSurfaceTextureAvailable,w:" + width + ",h:" + height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            renderState.surfaceWidth = width;
            renderState.surfaceHeight = height;
            bindSurface(surface);
            Matrix matrix = renderState.getScaleMatrix();
            if (matrix != null) {
                setTransform(matrix);
            }
            Util.logD("onSurfaceTextureSizeChanged,w:" + width + ",h:" + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Clearing lastTexture lets the next texture be wrapped even if it is the same object.
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            SRManager.getInst().destroy();
            lastTexture = null;
            Util.logD("onSurfaceTextureDestroyed" + surface);
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            // Runs per frame; the identity check in bindSurface makes it a no-op after the first
            // frame of a given texture.
            bindSurface(surface);
        }

        public final void bindSurface(@NonNull SurfaceTexture surface) {
            // Reference comparison: a new Surface is created and sent only when the SurfaceTexture
            // object differs from the last one bound.
            if (lastTexture != surface) {
                setSurface(new Surface(surface));
                lastTexture = surface;
                Util.logD("onSurfaceTextureUpdated:" + surface);
            }
        }
    };
}
