// Stand-in for the mpay SDK's ExitCallback (not served by any registry).
package com.netease.mpay;

public interface ExitCallback {
    void onExit();

    void onCancel();
}
