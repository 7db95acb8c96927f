// Stand-in for the mpay SDK's UserTicketCallback (not served by any registry).
package com.netease.mpay;

public interface UserTicketCallback {
    void onSuccess(String value);

    void onFailure(int code, String message);
}
