package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.plugin.export.interfaces.BizType;

/**
 * The page's line to the official business plugin: what the page sends through bus() goes to the
 * plugin page, and what the plugin sends back reaches the page as "onBusiness".
 */
public final class BusHandler {
    public final NCGWebView webView;
    public final PluginPage businessPage;

    public BusHandler(NCGWebView webView) {
        this.webView = webView;
        this.businessPage = ServiceLocator.getService(GameServiceApi2.class).getBizConfig(BizType.OFFICIAL);
        Activity activity = GamingUtils.findActivityFromView(webView);
        this.businessPage.attach(activity, new BusinessEventForwarder(this));
    }

    /** Hands one message of the page to the business plugin. */
    public void handle(String msg) {
        Logger2.info("BusHandler", "bus " + msg);
        businessPage.openUrl(msg);
    }
}
