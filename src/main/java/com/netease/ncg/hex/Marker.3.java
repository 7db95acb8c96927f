package com.netease.ncg.hex;

/**
 * Empty marker interface; it declares no members.
 */
public interface Marker {
}
