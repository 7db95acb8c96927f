// Stand-in for the wallet SDK's NpmInfo: timing and size of one finished network call.
package com.netease.epay.sdk.base.npm;

public class NpmInfo {
    public String url;
    public long upwardBodySize;
    public long downwardBodySize;
    public long callStart;
    public long callEnd;
    public long requestBodyStart;
    public long requestBodyEnd;
    public long responseBodyStart;
    public long responseBodyEnd;

    public long callTime() {
        return callEnd - callStart;
    }

    public long requestBodyTime() {
        return requestBodyEnd - requestBodyStart;
    }

    public long responseBodyTime() {
        return responseBodyEnd - responseBodyStart;
    }
}
