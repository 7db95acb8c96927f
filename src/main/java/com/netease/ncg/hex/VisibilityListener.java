/*
 * Callback interface with one method that receives a boolean visible flag.
 */
package com.netease.ncg.hex;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
