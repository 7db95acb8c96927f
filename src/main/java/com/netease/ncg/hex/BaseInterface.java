package com.netease.ncg.hex;

/**
 * Marker base type; adds no members.
 */
public interface BaseInterface {
}
