// Stand-in for the wallet SDK's monitoring uploader (PacManHelper): records are only logged.
package com.netease.epay.sdk.datac.soldier;

import android.util.Log;

public class PacManHelper {
    public static void eat(Watch watch) {
        if (watch != null) {
            Log.w("EpayWatch", watch.action + ": " + watch.errorDes);
        }
    }
}
