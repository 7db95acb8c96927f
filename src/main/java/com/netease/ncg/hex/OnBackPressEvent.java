package com.netease.ncg.hex;

/**
 * A back press handed to the screens that listen on the global bus.
 */
public final class OnBackPressEvent {
}
