/*
 * Callback interface for attaching a named view into a frame layout and for switching fullscreen,
 * with an option to force the change.
 */
package com.netease.ncg.hex;

import android.widget.FrameLayout;

public interface PlayerOverlayCallback {

    void attachView(FrameLayout frameLayout, String name);
    void setFullscreen(boolean fullscreen, boolean force);

}
