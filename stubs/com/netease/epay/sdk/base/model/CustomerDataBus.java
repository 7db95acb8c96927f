// Stand-in for the wallet SDK's CustomerDataBus: the state of one wallet session.
package com.netease.epay.sdk.base.model;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public class CustomerDataBus {
    public UserCredentialsInternal userCredentials;
    public String sessionId;
    public String orderId;
    public String accountId;
    /** Set when the session must be linked to a login account before password-free pay. */
    public boolean needBindUrsAccount;

    public CustomerDataBus deepCopy() {
        CustomerDataBus c = new CustomerDataBus();
        c.userCredentials = userCredentials != null ? userCredentials.copy() : null;
        c.sessionId = sessionId;
        c.orderId = orderId;
        c.accountId = accountId;
        c.needBindUrsAccount = needBindUrsAccount;
        return c;
    }
}
