// Stand-in for the anti-addiction SDK's CheckCallback (not served by any registry).
package com.netease.ntunisdk.child.protecion;

public interface CheckCallback {
    /** code 0 means url must be shown to the player; any other code lets the login go on. */
    void onSuccess(int code, String url);

    void onError(int code, String msg);
}
