package com.netease.ncg.hex;

/**
 * Posted once the first video frame of the game has been rendered.
 */
public final class FirstFrameEvent {
}
