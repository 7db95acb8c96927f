package com.netease.ncg.hex;

/**
 * Posted on the lifecycle bus when the PC game page goes to the back: RuntimeFragment lets its
 * session halt.
 */
public final class PcStopEvent {
}
