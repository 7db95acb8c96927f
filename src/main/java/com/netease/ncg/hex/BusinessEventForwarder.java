/*
 * A payment listener that posts each business message to the owner's web view main handler, which
 * passes it to the web view's onBusiness bridge. State changes are ignored, and the given runnable
 * is not run.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

public class BusinessEventForwarder implements PaymentListener {
    public final BusHandler owner;

    @Override
    public void onBusinessMessage(@NonNull String msg) {
        NCGWebView ow=owner.webView;
        ow.mainHandler.post(() -> ow.callBridge("onBusiness", msg));
    }

    @Override
    public void onStateChanged(boolean enabled, @NonNull Runnable cb) {
    }

    public BusinessEventForwarder(BusHandler owner) {
        super();
        this.owner = owner;
    }
}
