/*
 * Abstract base for handlers of status changes and responses, holding a shared PingFrame
 * reference.
 */
package com.netease.ncg.hex;

public abstract class BaseEventHandler {

    public PingFrame handler;

    public abstract void handleStatusChange(ViewMarker viewMarker, int oldStatus, String message, boolean isOld);

    public abstract void handleResponse(ViewMarker viewMarker, KeyValueStore response);
}
