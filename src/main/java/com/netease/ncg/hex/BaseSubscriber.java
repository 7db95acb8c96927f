/*
 * Abstract DispatcherBase2 subtype whose two constructors do nothing.
 */
package com.netease.ncg.hex;

public abstract class BaseSubscriber extends DispatcherBase2 {

    public BaseSubscriber(ConstructorMarker factory) {
    }

    public BaseSubscriber() {
    }
}
