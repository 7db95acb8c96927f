package com.netease.ncg.hex;

/**
 * Callback interface whose onUpdate receives an ActivityHook.
 */
public interface OnUpdateListener {

    void onUpdate(ActivityHook transformation);
}
