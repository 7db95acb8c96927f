package com.netease.ncg.hex;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Keeps the mobile input view's own controls (text box, dialogs) clear of the display cutout: in
 * landscape the view is padded by the cutout height on the notch side, in portrait at the top.
 * Applied when the view attaches and on each configuration change.
 */
public final class LayoutController {
    public final View view;
    public final GamingRuntime session;

    public LayoutController(View view, GamingRuntime session) {
        this.view = view;
        this.session = session;
    }

    public void applyLayout(View target, @Nullable Configuration config) {
        int orientation = config != null ? config.orientation : target.getResources().getConfiguration().orientation;
        if (!CutOutUtil.hasCutOut(target)) {
            target.setPadding(0, 0, 0, 0);
            return;
        }
        int cutout = CutOutUtil.getCutOutHeight(target);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (CutOutUtil.isNotchLandscape(target)) {
                target.setPadding(0, 0, cutout, 0);
            } else {
                target.setPadding(cutout, 0, 0, 0);
            }
        } else {
            target.setPadding(0, cutout, 0, 0);
        }
    }
}
