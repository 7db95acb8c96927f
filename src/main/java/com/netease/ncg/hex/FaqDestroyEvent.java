package com.netease.ncg.hex;

/**
 * Posted on the global bus when the FAQ screen is destroyed.
 */
public final class FaqDestroyEvent {
}
