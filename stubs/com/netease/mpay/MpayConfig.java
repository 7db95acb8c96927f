// Stand-in for the mpay SDK's MpayConfig (not served by any registry): options given to MpayApi.
package com.netease.mpay;

public class MpayConfig {
    /** 1 portrait, 3 landscape, as the callers pass it. */
    private int screenOrientation = 1;

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }
}
