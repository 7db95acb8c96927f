package com.netease.ncg.hex;

/** Events of the game page posted on the global bus. */
public final class GamingEvents {
    private GamingEvents() {
    }

    /** The game page was hidden (the user left it). */
    public static final class UserLeaveEvent {
    }
}
