/*
 * Tracks system network callbacks to tell when the app goes from having no usable network to
 * having at least one, and back. The NetworkInfo of each available network is kept in a map keyed
 * by the network's hash code. onAvailable notifies NetworkHelper only on the empty-to-non-empty
 * transition, and onLost notifies only when the map is empty afterwards. On creation it also
 * registers with the lifecycle dispatcher, so it can log the current network when the app comes to
 * the foreground.
 */
package com.netease.ncg.hex

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo

import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.lifecycle.LifecycleEvent

import java.util.HashMap

/**
 * -------------------------------------------------------
 * 网络环境变化监听
 * -------------------------------------------------------
 */
class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

    private val tag = "NetworkMonitorCallback"
    /**
     * Only networks whose NetworkInfo could be read are stored, so a network without info never
     * counts as available.
     */
    private val networkInfos = HashMap<Int, NetworkInfo>()
    /**
     * Hash code of the network that ended the no-network state; it is 0 when there is none.
     */
    private var availableNetworkId = 0

    init {
        (LIFECYCLE_POLICY as EventDispatcher).register(this)
    }

    @Subscribe("NetworkMonitorAppForeground")
    fun on(event: LifecycleEvent) {
        // Only logs; other lifecycle event types are ignored.
        if (event.type == LifecycleEvent.EventType.APP_FOREGROUND) {
            val info = NetworkHelper.getNetworkInfo()
            Logger2.info(
                tag, StringBuilder()
                    .append("change to foreground, current network ")
                    .append(info?.typeName)
                    .append(", connected ")
                    .append(info?.isConnected)
                    .toString()
            )
        }
    }

    override fun onAvailable(network: Network?) {
        super.onAvailable(network)
        try {
            val connectivityManager = (CGApp.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            if (network != null) {
                // Read before inserting, so a network that appears while others are already stored
                // does not notify again.
                val wasEmpty = networkInfos.isEmpty()
                val networkInfo = connectivityManager.getNetworkInfo(network)
                Logger2.info(
                    tag, "network [" +
                            "${network.hashCode()}] " +
                            "available, type:${networkInfo?.typeName}, " +
                            "subType:${networkInfo?.subtypeName}, " +
                            " connected:${networkInfo?.isConnected}"
                )
                if (networkInfo != null) {
                    networkInfos.put(network.hashCode(), networkInfo)
                }
                if (wasEmpty && networkInfos.isNotEmpty()) {
                    // 从无网络变为有可用网络
                    availableNetworkId = network.hashCode()
                    Logger2.info(tag, "Detect available network! network [" + "$availableNetworkId]")
                    NetworkHelper.notifyNetworkAvailable()
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and not rethrown, so they never propagate out of the system
            // callback.
            Logger2.printErrorStack(tag, e)
        }
    }

    override fun onLost(network: Network?) {
        super.onLost(network)
        try {
            if (network != null) {
                // Removing a network that was never stored returns null, and the log then prints
                // null for its type.
                val networkInfo = networkInfos.remove(network.hashCode())
                Logger2.info(
                    tag, "network [" +
                            "${network.hashCode()}] " +
                            "lost, type:${networkInfo?.typeName}, " +
                            "subType:${networkInfo?.subtypeName}"
                )
            }
            // Checked on every lost callback, including a null network, so a lost notification is
            // sent whenever the map is empty afterwards.
            if (networkInfos.isEmpty()) {
                // 所有网络均已失效
                Logger2.info(tag, "Detect no available network!")
                availableNetworkId = 0
                NetworkHelper.notifyNetworkLost()
            }
        } catch (e: Exception) {
            Logger2.printErrorStack(tag, e)
        }
    }

}
