package com.netease.ncg.hex;

import com.netease.mpay.ExitCallback;
import com.netease.mpay.PaymentCallback;
import com.netease.mpay.UserTicketCallback;

import java.util.HashSet;

/**
 * The login plugin's name for the Mpay bridge. It is the same object under the names the plugin
 * uses: each field below is the bridge's own instance, and login and userCenter are the bridge's
 * authenticate and showUserCenter.
 */
public final class MpayClient extends MpayBridge {
    public final ExitCallback exitGameCallback;
    public final UserTicketCallback ticketCallback;
    public final PaymentCallback payCallback;
    /** The hub that sends local SDK events to the remote side and decodes its messages. */
    public final EventReporter bridge;
    /** Receivers of local SDK results (onJsonResult). */
    public final HashSet<JsonCallbacks.JsonCallback> listeners;

    public MpayClient() {
        super();
        this.exitGameCallback = this.exitCallback;
        this.ticketCallback = this.userTicketCallback;
        this.payCallback = this.paymentCallback;
        this.bridge = this.listenerHub;
        this.listeners = this.bridgeListeners;
    }

    public void login() {
        authenticate();
    }

    public void userCenter() {
        showUserCenter();
    }
}
