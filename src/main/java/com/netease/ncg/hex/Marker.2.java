package com.netease.ncg.hex;

/**
 * Empty interface; implementing it adds no methods.
 */
public interface Marker {}
