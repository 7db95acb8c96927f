// Stand-in for the mpay SDK's UrsPidCallback (not served by any registry).
package com.netease.mpay;

public interface UrsPidCallback {
    void onSuccess(String value);

    void onFailure(int code, String message);
}
