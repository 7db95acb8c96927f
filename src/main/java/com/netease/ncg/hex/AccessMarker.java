package com.netease.ncg.hex;

/**
 * Marker argument of constructors that other classes of the package call; always passed null.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
