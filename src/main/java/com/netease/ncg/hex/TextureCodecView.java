/*
 * A TextureView that supplies a Surface for video decoding and keeps a transform matrix in step
 * with the view size, surface size and rotation. The texture listener is registered only while the
 * view is attached to the window. It wraps each new SurfaceTexture in a Surface and feeds surface
 * sizes to the helper. View size and rotation changes are posted to the UI thread and then applied
 * as the matrix. init and release set and clear this view on the RTC logger.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.webrtcncg.EglBase;

public class TextureCodecView extends TextureView implements VideoDecodeHelper.RenderSurfaceCallback, VideoRenderer {

  @Nullable
  public Surface surface = null;

  public final AspectFillMatrixHelper transformHelper = new AspectFillMatrixHelper();
  public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

    // Remembers the texture last wrapped, so repeated updates of the same texture do not create
    // new Surfaces.
    public SurfaceTexture lastTexture;

    public final void updateSurface(@NonNull SurfaceTexture texture) {
      if (lastTexture != texture) {
        surface = new Surface(texture);
        lastTexture = texture;
        RtcLogger.getInstance().debug("TextureCodecView", "onSurfaceTextureUpdated:" + texture);
      }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
      transformHelper.surfaceWidth = width;
      transformHelper.surfaceHeight = height;
      // The surface size is stored before the matrix is requested, so the transform reflects the
      // new size.
      updateSurface(surface);

      // When the helper returns no matrix, the current transform is kept.
      Matrix matrix = transformHelper.getScaleMatrix();
      if (matrix != null) {
        setTransform(matrix);
      }
      RtcLogger.getInstance().debug("TextureCodecView", "onSurfaceTextureAvailable,w:" + width + ",h:" + height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
      transformHelper.surfaceWidth = width;
      transformHelper.surfaceHeight = height;
      updateSurface(surface);

      Matrix matrix = transformHelper.getScaleMatrix();
      if (matrix != null) {
        setTransform(matrix);
      }
      RtcLogger.getInstance().debug("TextureCodecView", "onSurfaceTextureSizeChanged,w:" + width + ",h:" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
      lastTexture = null;
      RtcLogger.getInstance().debug("TextureCodecView", "onSurfaceTextureDestroyed" + surface);
      // Returning false tells TextureView not to release the SurfaceTexture itself. lastTexture is
      // cleared so the next texture, even the same object, gets a fresh Surface.
      return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
      // Called for each new frame, so a texture swap missed by the other callbacks is still picked
      // up.
      updateSurface(texture);
    }

  };

  public TextureCodecView(Context context) {
    super(context, null, 0);
  }

  @Override
  public void onSizeChanged(int width, int height) {
    // Posted, so the helper update and setTransform run on the UI thread rather than in the
    // caller's context.
    post(() -> {
      transformHelper.setViewSize(width, height);
      applyTransform();
    });
  }

  @Override
  public void init(EglBase sharedContext) {
    RtcLogger.setView(this);
  }

  public final void applyTransform() {
    Matrix matrix = transformHelper.getScaleMatrix();
    if (matrix != null) {
      setTransform(matrix);
    }
  }

  @Override
  public int getGameRotation() {
    // Both rotation getters report the helper's current rotation in degrees.
    return transformHelper.getRotationDegrees();
  }

  @Override
  public int getRenderRotateDegrees() {
    return transformHelper.getRotationDegrees();
  }

  public Point getRenderSize() {
    return null;
  }

  @Override
  public Surface getSurface() {
    return surface;
  }

  @Override
  public void onAttachedToWindow() {
    // The listener is set before the attach work and removed only after the detach work, so it is
    // registered across the whole attached period.
    super.setSurfaceTextureListener(surfaceListener);
    super.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    super.setSurfaceTextureListener(null);
  }

  @Override
  public void release() {
    RtcLogger.setView(null);
  }

  @Override
  public void setRenderRotateDegrees(int transformDegrees) {
    transformHelper.setRotation(transformDegrees);
    // The rotation is stored at once, but the matrix is applied later in a posted run on the UI
    // thread.
    post(this::applyTransform);
  }

}
