/*
 * Reads the "networkInfo" extra from each broadcast it receives and logs its type name and
 * connected state. It asks NetworkHelper to refresh its state only when the broadcast reports a
 * connection.
 */
package com.netease.ncg.hex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

// Receiving network connectivity changes
public final class NetworkMonitorReceiver extends BroadcastReceiver {

    public final String tag = "NetworkMonitorReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
        // A missing extra counts as disconnected, so no refresh follows.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        Logger2.info(tag, "onReceive, network:" + (networkInfo == null ? null : networkInfo.getTypeName()) + ", connected:" + isConnected);
        if (isConnected) {
            NetworkHelper.INSTANCE.refreshState();
        }
    }

}
