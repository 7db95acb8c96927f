package com.netease.ncg.hex;

/**
 * Events of the game view posted on the global bus.
 */
public final class GamingViewEvents {
    private GamingViewEvents() {
    }

    /** The back key was pressed while the game view shows. */
    public static final class BackPressEvent {
    }
}
