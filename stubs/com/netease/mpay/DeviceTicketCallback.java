// Stand-in for the mpay SDK's DeviceTicketCallback (not served by any registry).
package com.netease.mpay;

public interface DeviceTicketCallback {
    void onSuccess(String value);

    void onFailure(int code, String message);
}
