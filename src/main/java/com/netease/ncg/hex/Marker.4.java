package com.netease.ncg.hex;

/**
 * Declares no methods and only tags the types that implement it.
 */
public interface Marker {
}
