// Stand-in for the wallet SDK's account-bind reply: wallet token and register nonce.
package com.netease.epaysdk.sac.model;

public class BindUrsAccountResp {
    public String token;
    public String nonce;
}
