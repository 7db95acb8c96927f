/*
 * Declares what a floating-window controller provides: floating state and support checks for an
 * activity, a full-screen toggle, hit-testing a point against a view, and handling of
 * configuration changes.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

public interface FloatingWindowController 
{
    boolean isFloating();

    boolean isSupported(Activity activity);

    void setFullScreen(boolean isFullScreen);

    boolean isInsideView(View view, Point point);

    boolean isCompatible(Activity activity);

    void onConfigChanged(Activity activity, boolean isFullScreen, Configuration newConfig);
}
