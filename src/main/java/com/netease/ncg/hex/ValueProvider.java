package com.netease.ncg.hex;

/**
 * Supplies an Object through invoke and takes no arguments.
 */
public interface ValueProvider {
    public Object invoke();
}
