package com.netease.ncg.hex;

/**
 * Hears network state from NetworkHelper: the network changed, connected, became available, or
 * disconnected. Release is reported separately from hide. onShow, onHide and onRelease are the
 * older names of onNetworkChanged, onNetworkConnected and onNetworkDisconnected; a listener may
 * override either name.
 */
public interface StateListener {

    default void onNetworkChanged() {
        onShow();
    }

    default void onNetworkConnected() {
        onHide();
    }

    default void onNetworkAvailable() {
    }

    default void onNetworkDisconnected() {
        onRelease();
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onRelease() {
    }
}
