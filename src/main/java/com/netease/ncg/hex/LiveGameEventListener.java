/*
 * Marker interface for live-game events; it declares no methods.
 */
package com.netease.ncg.hex;

public interface LiveGameEventListener {
}
