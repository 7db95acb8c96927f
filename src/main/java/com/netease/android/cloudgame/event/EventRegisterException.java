package com.netease.android.cloudgame.event;

/**
 * Thrown by EventBus.register for a malformed handler: one that does not take exactly one
 * argument, or a second handler for the same event type.
 */
public class EventRegisterException extends RuntimeException {

    public EventRegisterException(String message) {
        super(message);
    }
}
