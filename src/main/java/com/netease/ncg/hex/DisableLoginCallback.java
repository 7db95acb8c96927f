/*
 * Handles the disable-login setting. When the value is true, it disables mpay login with code 2 if
 * the SDK handle exists, and logs otherwise. Either way it then starts mpay login through the
 * shared client.
 */
package com.netease.ncg.hex;

import android.util.Log;

import com.netease.mpay.MpayApi;

public final class DisableLoginCallback implements RemoteConfig.BooleanCallback {
    @Override
    public void onChanged(boolean z) {
        if (z) {
            MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
            if (api != null) {
                api.disableLogin(2);
            } else {
                Log.e("disableLogin", "mpayApi is null skipping");
            }
        }
        ((MpayClient) MpayHolder.get()).login();
    }
}
