package com.netease.ncg.hex;

/**
 * Marker parameter type that keeps a synthetic constructor apart from the public ones; callers
 * always pass null. No instance is ever made.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
