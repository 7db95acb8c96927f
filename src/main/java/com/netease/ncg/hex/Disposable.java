package com.netease.ncg.hex;

/** A registration that can be undone. */
public interface Disposable {
    void dispose();
}
