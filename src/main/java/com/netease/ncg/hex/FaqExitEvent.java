package com.netease.ncg.hex;

/**
 * Posted on the global bus when the user leaves the FAQ screen.
 */
public final class FaqExitEvent {
}
