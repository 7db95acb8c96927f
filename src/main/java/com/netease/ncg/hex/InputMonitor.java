package com.netease.ncg.hex;

/** Watches the player's input on the game view; VisibilityController is the one there is. */
public interface InputMonitor {
}
