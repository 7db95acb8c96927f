package com.netease.ncg.hex;

/** Another name for the floating controls' visibility timer, {@link DefaultInputEventSink}. */
public class GameInteractionHandlerImpl extends DefaultInputEventSink {
    public GameInteractionHandlerImpl(boolean floatingBall) {
        super(floatingBall);
    }
}
