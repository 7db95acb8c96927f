package com.netease.ncg.hex;

/**
 * Posted on the global bus when a page covers the mobile game (the FAQ): the game page then
 * releases as its onStop does.
 */
public final class MobileFragmentStopEvent {
}
