package com.netease.ncg.hex;

/**
 * The floating controls' visibility timer of a mobile game session ({@link DefaultInputEventSink});
 * its Listener is told when the controls should show or hide.
 */
public class GameInteractionHandler extends GameInteractionHandlerImpl {

    public interface Listener extends InputEventSink.VisibilityListener {
    }

    public GameInteractionHandler(boolean floatingBall) {
        super(floatingBall);
    }
}
