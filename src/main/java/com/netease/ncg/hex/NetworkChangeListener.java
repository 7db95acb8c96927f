/*
 * Records the device's network type in GamingUtils.lastNetworkType whenever the WebRTC network
 * monitor reports a connection change. Equality and hash follow the wrapped holder, so two
 * listeners on the same holder count as one observer.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.utils.DevicesUtils;

import org.webrtcncg.NetworkChangeDetector;
import org.webrtcncg.NetworkMonitor;

public class NetworkChangeListener implements NetworkMonitor.NetworkObserver {

    public final NetworkWatcher holder;

    public NetworkChangeListener(NetworkWatcher holder, AccessMarker marker) {
        this.holder = holder;
    }

    @Override
    public void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType connectionType) {
        holder.getClass();
        // The reported connectionType is not used; the type is read fresh from DevicesUtils.
        GamingUtils.lastNetworkType = DevicesUtils.getNetworkType();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof NetworkChangeListener) {
            return holder.equals(((NetworkChangeListener) other).holder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return holder.hashCode();
    }
}
