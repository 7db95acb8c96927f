// Stand-in for the streaming engine's (org.webrtcncg) RendererCommon.
package org.webrtcncg;

import android.graphics.Matrix;

public class RendererCommon {
    /** A column-major 4x4 GL texture matrix as a 3x3 android.graphics.Matrix (x, y and w only). */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        float[] values = {
                matrix4x4[0], matrix4x4[4], matrix4x4[12],
                matrix4x4[1], matrix4x4[5], matrix4x4[13],
                matrix4x4[3], matrix4x4[7], matrix4x4[15],
        };
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
