package com.netease.ncg.hex;

/**
 * Marker interface with no members; implementors add no behaviour through it.
 */
public interface BusHolder {
}
