/*
 * Keeps horizontal padding on one view on the side given by the screen rotation, and tears itself
 * down once its activity is finishing. Callers set activity, paddingView, paddingSize and
 * optionally orientationListener. They then call updatePadding whenever the orientation may have
 * changed.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.annotation.Nullable;

public class OrientationPaddingHelper {

    public int paddingSize;

    @Nullable
    public Activity activity;

    @Nullable
    public OrientationEventListener orientationListener;

    @Nullable
    public View paddingView;

    public final void updatePadding() {
        Activity mActivity = activity;
        if (mActivity == null) {
            return;
        }

        View mPaddingView = paddingView;
        if (mPaddingView == null) {
            return;
        }

        // When the activity is finishing, the listener is disabled and all references are dropped,
        // so later calls return at the first null check.
        if (mActivity.isFinishing()) {
            OrientationEventListener orientationEventListener = orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            activity = null;
            orientationListener = null;
            paddingView = null;
            return;
        }

        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Rotation 1 (Surface.ROTATION_90) pads the left side and any other rotation pads the
        // right, e.g. paddingSize 40 gives (40, 0, 0, 0) at rotation 1 and (0, 0, 40, 0)
        // otherwise.
        int marginStart = (rotation == 1) ? paddingSize : 0;
        int marginEnd = (rotation == 1) ? 0 : paddingSize;
        mPaddingView.setPadding(marginStart, 0, marginEnd, 0);
    }
}
