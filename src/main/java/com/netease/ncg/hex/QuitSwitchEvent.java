package com.netease.ncg.hex;

/**
 * Posted on the global bus when the game was taken over by another device (close code 2001),
 * before the quit dialog shows.
 */
public final class QuitSwitchEvent {
}
