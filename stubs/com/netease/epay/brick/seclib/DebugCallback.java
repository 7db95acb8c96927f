// Stand-in for the wallet SDK security library's debugger-detection callback.
package com.netease.epay.brick.seclib;

public interface DebugCallback {
    void onMessage(EnvInfo info);
}
