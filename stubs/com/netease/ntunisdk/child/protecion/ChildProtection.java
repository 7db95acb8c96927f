// Stand-in for the anti-addiction SDK's ChildProtection (not served by any registry). The check
// asks the guardian service, which is not reachable here, so it answers with an error and the
// caller's login fails (the check is never passed without the service).
package com.netease.ntunisdk.child.protecion;

import android.text.TextUtils;

import com.netease.ntunisdk.child.protecion.core.Logger;

public class ChildProtection {
    public static final int ERROR_BAD_PARAMS = 1;
    public static final int ERROR_SERVICE_UNREACHABLE = 2;

    public void check(String gameId, String userName, String chlSdkJsonB64, CheckCallback callback) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(chlSdkJsonB64)) {
            Logger.d("check: missing parameters");
            callback.onError(ERROR_BAD_PARAMS, "missing parameters");
            return;
        }
        Logger.d("check: guardian service not reachable, game " + gameId);
        callback.onError(ERROR_SERVICE_UNREACHABLE, "guardian service not reachable");
    }
}
