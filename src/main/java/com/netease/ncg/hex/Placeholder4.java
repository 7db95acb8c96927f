package com.netease.ncg.hex;

/**
 * Another marker parameter type, like ConstructorMarker: it keeps a synthetic constructor apart
 * from the public ones; callers always pass null. No instance is ever made.
 */
public final class Placeholder4 {

    private Placeholder4() {
    }
}
