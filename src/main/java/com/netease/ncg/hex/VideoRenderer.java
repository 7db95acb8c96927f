/*
 * Video renderer that is set up with an EglBase, released explicitly, and has a settable rotation
 * in degrees.
 */
package com.netease.ncg.hex;

import org.webrtcncg.EglBase;

public interface VideoRenderer {
    int getRenderRotateDegrees();

    void init(EglBase eglBase);

    void release();

    void setRenderRotateDegrees(int i);
}
