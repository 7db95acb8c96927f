/*
 * Forwards every orientation change reported by the sensor listener to the padding helper, which
 * recomputes padding. The angle itself is not passed on, and rate sets the sensor delay.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {
    public OrientationListener(OrientationPaddingHelper orientationPaddingHelper, Context context, int rate) {
        super(context, rate);
        this.owner = orientationPaddingHelper;
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        this.owner.updatePadding();
    }

    public final OrientationPaddingHelper owner;
}
