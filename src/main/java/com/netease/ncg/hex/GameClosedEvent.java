package com.netease.ncg.hex;

/**
 * Posted on the global bus when the server closed the game for good (close code 2009), just before
 * the game page finishes.
 */
public final class GameClosedEvent {
}
