// Stand-in for the unified SDK's OnFinishInitListener (not served by any registry).
package com.netease.ntunisdk.base;

public interface OnFinishInitListener {
    /** code 0 is success. */
    void finishInit(int code);
}
