// Stand-in for the wallet SDK's NewBaseResponse: retcode/retdesc of a wallet API reply and its
// parsed body.
package com.netease.epay.sdk.base.network;

public class NewBaseResponse {
    public String retcode;
    public String retdesc;
    /** The body as parsed by the callback's onBodyJson. */
    public Object result;
    /** Set when the server flagged the call as stopped by risk control ("riskBlock": true). */
    public boolean riskBlock;

    public NewBaseResponse() {
    }

    public NewBaseResponse(String retcode, String retdesc) {
        this.retcode = retcode;
        this.retdesc = retdesc;
    }

    public boolean isSuccess() {
        return "000000".equals(retcode);
    }
}
