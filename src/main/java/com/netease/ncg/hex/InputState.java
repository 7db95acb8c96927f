/*
 * Holds one input session's state: a touch event handler and a key and touch tracker created at
 * construction, a runtime controller that starts null, and a dirty flag that starts false.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

public final class InputState {
    public final InputEventHandler touchState;
    public final KeyAndTouchTracker pointerState;
    @Nullable
    public GamingRuntime inputController;
    public boolean dirty;
    /** Only gamepad input reaches the game (the request says so). */
    public boolean onlyGamePad;
    
    public InputState() {
        this.touchState = new InputEventHandler();
        this.pointerState = new KeyAndTouchTracker();
        this.inputController = null;
        this.dirty = false;
    }
}
