package com.netease.ncg.hex;

/**
 * Has no members, so implementing it adds no behaviour.
 */
public interface EmptyMarker3 {
    // Marker interface
}
