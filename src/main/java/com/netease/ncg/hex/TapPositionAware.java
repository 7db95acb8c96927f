package com.netease.ncg.hex;

/**
 * A key view that wants to know where in it an edit-mode tap landed (view coordinates).
 */
public interface TapPositionAware {
    void onTapAt(float x, float y);
}
