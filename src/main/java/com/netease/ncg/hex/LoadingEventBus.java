package com.netease.ncg.hex;

/** The mobile input view's game info loader: another name for {@link GameInfoLoader}. */
public final class LoadingEventBus extends GameInfoLoader {
}
