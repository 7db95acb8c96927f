// Stand-in for the mpay SDK's GetCredentialsCallback (not served by any registry).
package com.netease.mpay;

import java.util.Map;

public interface GetCredentialsCallback {
    void onSuccess(Map<String, String> credentials);

    void onFail(GetCredentialsErrCode errCode);
}
