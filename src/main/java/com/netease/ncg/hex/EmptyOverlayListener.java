package com.netease.ncg.hex;

import android.widget.FrameLayout;

/**
 * Ignores both callbacks; host is never read here.
 */
public final class EmptyOverlayListener implements OverlayListener {
    public OverlayHost host;
    /** Saves the screenshots the game sends (server command 108); made on first use. */
    public Downloader downloader;

    @Override
    public void attachView(FrameLayout container, String tag) {
    }

    @Override
    public void setFullscreen(boolean fullscreen, boolean animated) {
    }
}
