/*
 * Marker interface that adds no members to BaseMarker.
 */
package com.netease.ncg.hex;

public interface ExtraMarker extends BaseMarker {
}
