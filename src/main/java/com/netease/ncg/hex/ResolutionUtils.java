/*
 * Measures the resolution of an activity's content area. It uses base_fragment_layout_id for a
 * BaseMiniActivity and the standard content view otherwise, falling back to the window's decor
 * view when that lookup finds nothing. It logs the chosen view and returns
 * DevicesUtils.getResolution for it. A null activity throws.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.Window;

import com.netease.android.cloudgame.plugin.R;
import com.netease.android.cloudgame.utils.DevicesUtils;

public final class ResolutionUtils {

    public static final Point getResolution(Activity activity) {
        if (activity == null) {
            Intrinsics.throwParameterIsNullException("activity");
            throw null;
        }
        View resolutionView = activity.findViewById(
                (activity instanceof BaseMiniActivity) ? R.id.base_fragment_layout_id
                        : android.R.id.content);
        if (resolutionView == null) {
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            resolutionView = window.getDecorView();
        }
        Logger2.info("ResolutionUtils", "resolutionView=" + resolutionView);
        Point size = DevicesUtils.getResolution(resolutionView);
        Intrinsics.checkExpressionValueIsNotNull(size, "DevicesUtils.getResolution(resolutionView)");
        return size;
    }
}
