/*
 * Builds a Matrix that scales a video surface relative to a view so the content fills it, turning
 * it 90 degrees about its centre in portrait. Callers set the view size with setViewSize, the
 * surface size through the public fields and the orientation with setRotation, then call
 * getScaleMatrix. That method returns null until all four sizes are positive.
 */
package com.netease.ncg.hex;

import android.graphics.Matrix;

import androidx.annotation.Nullable;

public final class AspectFillMatrixHelper {
    /**
     * Written by setRotation and read by getScaleMatrix; volatile makes a write on one thread
     * visible to the next read on another.
     */
    public volatile boolean portrait = false;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public int getRotationDegrees() {
        return portrait ? 90 : 0;
    }

    @Nullable
    public Matrix getScaleMatrix() {
        // A zero or negative size returns null, so none of the divisions below can divide by zero.
        if (this.surfaceWidth > 0 && this.surfaceHeight > 0 && this.viewHeight > 0 && this.viewWidth > 0) {
            Matrix m = new Matrix();
            float scaleBaseY = ((float) this.viewHeight) * 1.0f / ((float) this.viewWidth);
            float surfaceAspectRatio = ((float) this.surfaceHeight) * 1.0f / ((float) this.surfaceWidth);
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            // In portrait the surface is turned 90 degrees, so its ratio is inverted and the base
            // scale swaps the axes: scaleX = sh/sw, scaleY = sw/sh.
            if (this.portrait) {
                surfaceAspectRatio = 1.0f / surfaceAspectRatio;
                scaleX = 1.0f / surfaceAspectRatio;
                m.preRotate(90.0f, ((float) this.surfaceWidth) / 2.0f, ((float) this.surfaceHeight) / 2.0f);
                scaleY = surfaceAspectRatio;
            }
            // Stretch along the axis where the view is relatively longer, e.g. landscape, view
            // 1080x1920 (ratio 1.778) and surface 1920x1080 (0.5625): 1.778 > 0.5625, so scaleY =
            // 1.778 / 0.5625 ≈ 3.16 and scaleX stays 1.
            if (scaleBaseY > surfaceAspectRatio) {
                scaleY *= scaleBaseY / surfaceAspectRatio;
            } else {
                scaleX *= surfaceAspectRatio / scaleBaseY;
            }
            // Because preScale follows preRotate, points are scaled first and then rotated, both
            // about the surface centre.
            m.preScale(scaleX, scaleY, ((float) this.surfaceWidth) / 2.0f, ((float) this.surfaceHeight) / 2.0f);
            RtcLogger.getInstance().d("scaleAspectFill ,sw:" + this.surfaceWidth + ",sh:" + this.surfaceHeight + ",vw:" + this.viewWidth + ",vh:" + this.viewHeight + ",port:" + this.portrait + ",scaleX:" + scaleX + ",scaleY" + scaleY);
            return m;
        }
        return null;
    }

    public void setViewSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Only 90 and 270 count as portrait; 0, 180 or any other value means landscape.
     */
    public void setRotation(int rotation) {
        boolean isPortrait = true;
        if (!(rotation == 90 || rotation == 270)) {
            isPortrait = false;
        }
        this.portrait = isPortrait;
    }
}
