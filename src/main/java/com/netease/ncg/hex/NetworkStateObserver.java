package com.netease.ncg.hex;

/**
 * Stands for the stats reporter while it follows network type changes (NetworkChangeListener);
 * listeners compare equal when they follow the same observer.
 */
public interface NetworkStateObserver {
}
