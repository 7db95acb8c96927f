package com.netease.ncg.hex;

/**
 * Release is reported separately from hide.
 */
public interface StateListener {

    void onShow();

    void onHide();

    void onRelease();
}
