// Stand-in for the wallet SDK's SwitchAccount: one account of the switch-account list.
package com.netease.epay.sdk.base.model;

public class SwitchAccount {
    public String accountId;
    public String displayAccountId;
    /** Whether a saved login may be used to switch directly. */
    public boolean useable;
}
