// Stand-in for the CC record-live SDK's CCLiveSDKCallback (not served by any registry).
package com.netease.ccrlsdk;

public interface CCLiveSDKCallback {
    /** An SDK event as JSON text. */
    void onEventCallBack(String jsonString);
}
