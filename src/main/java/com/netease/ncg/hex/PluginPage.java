/*
 * Contract for a page hosted in an activity with a payment listener, attached and later detached.
 */
package com.netease.ncg.hex;

import android.app.Activity;

public interface PluginPage {
    void attach(Activity activity, PaymentListener listener);

    void openUrl(String url);

    void showToast(String message);

    void close();

    void detach();
}
