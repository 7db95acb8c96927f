// Stand-in for the streaming engine's (org.webrtcncg) NetworkMonitor: watches the default network through
// ConnectivityManager and tells the observers in c when the connection type changes.
package org.webrtcncg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    public interface NetworkObserver {
        void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType connectionType);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    /** The observers; changed and read while holding the list's own lock. */
    public final ArrayList<NetworkObserver> c = new ArrayList<>();

    private final Object lock = new Object();
    private ConnectivityManager.NetworkCallback callback;
    private volatile NetworkChangeDetector.ConnectionType currentType =
            NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /** startMonitoring: starts watching once; later calls do nothing. */
    public void c(Context applicationContext, String fieldTrialsString) {
        // In this stub the field-trial string is ignored and a second start does nothing, whereas
        // the engine's monitor counts starts so that stops can balance them.
        synchronized (lock) {
            if (callback != null) {
                return;
            }
            ConnectivityManager manager =
                    (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return;
            }
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    update(typeOf(capabilities));
                }

                @Override
                public void onLost(Network network) {
                    update(NetworkChangeDetector.ConnectionType.CONNECTION_NONE);
                }
            };
            manager.registerDefaultNetworkCallback(callback);
            Network active = manager.getActiveNetwork();
            currentType = active == null ? NetworkChangeDetector.ConnectionType.CONNECTION_NONE
                    : typeOf(manager.getNetworkCapabilities(active));
        }
    }

    private static NetworkChangeDetector.ConnectionType typeOf(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetworkChangeDetector.ConnectionType.CONNECTION_VPN;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkChangeDetector.ConnectionType.CONNECTION_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkChangeDetector.ConnectionType.CONNECTION_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return NetworkChangeDetector.ConnectionType.CONNECTION_BLUETOOTH;
        }
        // Every cellular network is reported as unknown cellular here; the engine's detector tells
        // 2G, 3G, 4G and 5G apart by the mobile subtype.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN_CELLULAR;
        }
        return NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN;
    }

    private void update(NetworkChangeDetector.ConnectionType type) {
        if (type == currentType) {
            return;
        }
        currentType = type;
        List<NetworkObserver> observers;
        synchronized (c) {
            observers = new ArrayList<>(c);
        }
        for (NetworkObserver observer : observers) {
            observer.onConnectionTypeChanged(type);
        }
    }
}
