package com.netease.ncg.hex;

/**
 * The game changed how the mouse cursor is drawn; hideCursor asks the client to stop drawing its
 * own cursor (CursorOverlayController).
 */
public final class MouseDrawChangeEvent {
    public final boolean hideCursor;

    public MouseDrawChangeEvent(boolean hideCursor) {
        this.hideCursor = hideCursor;
    }
}
