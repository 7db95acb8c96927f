package com.netease.ncg.hex;

/**
 * Marker for a container of declarations; adds no members.
 */
public interface Subscribable {
}
