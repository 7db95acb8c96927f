package com.netease.ncg.hex;

/**
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
public interface Marker {
}
