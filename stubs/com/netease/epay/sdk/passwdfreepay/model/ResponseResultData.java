// Stand-in for the wallet SDK's password-free pay reply data.
package com.netease.epay.sdk.passwdfreepay.model;

import org.json.JSONObject;

public class ResponseResultData {
    public boolean routeToDefaultCashier;
    public JSONObject repeatCallInfo;
}
