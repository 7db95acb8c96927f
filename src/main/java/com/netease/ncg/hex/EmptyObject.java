/*
 * Holds one shared instance of an empty object with no state.
 */
package com.netease.ncg.hex;

public final class EmptyObject {

    public static final EmptyObject INSTANCE = new EmptyObject();

    public EmptyObject() {
    }
}
