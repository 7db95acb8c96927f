package com.netease.ncg.hex;

/**
 * Posted on the global bus each time the game gateway socket opens (first connect or reconnect),
 * before the client authenticates again.
 */
public final class GatewayConnectedEvent {
}
