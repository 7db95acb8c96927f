/*
 * Adds a listener that receives true or false as visibility changes.
 */
package com.netease.ncg.hex;

public interface InputEventSink extends VisibilityController {
    interface VisibilityListener {
        void onVisibilityChanged(boolean shown);
    }
}
