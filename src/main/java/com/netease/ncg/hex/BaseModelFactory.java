package com.netease.ncg.hex;

/**
 * Platform hook for the default random source; the base gives each thread its own Random,
 * subclasses on newer platforms may hand out a better one.
 */
public class BaseModelFactory {

    public DispatcherBase createModel() {
        return new RandomProvider();
    }
}
