/*
 * A singleton that answers connectivity queries from the system ConnectivityManager and fans
 * network events out to registered StateListeners. It is itself a StateListener: each on* method
 * logs, then calls the same method on a snapshot of the listener set while holding that set's
 * lock. The notify and refresh helpers turn a source's event into a sequence of those calls.
 */
package com.netease.ncg.hex

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.netease.android.cloudgame.application.CGApp

object NetworkHelper : StateListener {
    @JvmField
    val instance: NetworkHelper = this

    val connectionListener = NetworkChangeCallback()

    val mobileListener = NetworkMonitorReceiver()

    /**
     * Guarded by its own monitor on every access here; as a set, adding the same listener twice
     * keeps one entry.
     */
    val listeners = HashSet<StateListener>()

    fun addListener(m: StateListener) {
        synchronized(listeners) {
            listeners.add(m)
        }
    }

    /**
     * Returns null when there is no active network.
     */
    fun getNetworkInfo(): NetworkInfo? {
        val manager = CGApp.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }

    fun isMobileConnected(): Boolean {
        val networkInfo = getNetworkInfo()
        // False when there is no active network, it is not connected, or it is not a mobile type.
        return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
    }

    fun isNetworkConnected(): Boolean {
        val manager = CGApp.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        return networkInfo?.isConnected ?: false
    }

    fun isWifiConnected(): Boolean {
        val networkInfo = getNetworkInfo()
        return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    fun removeListener(m: StateListener) {
        synchronized(listeners) {
            listeners.remove(m)
        }
    }

    override fun onNetworkChanged() {
        Logger2.info("NetworkHelper", "onNetworkChanged")
        // Callbacks run over a copy of the set, so a listener may add or remove listeners
        // from inside a callback.
        synchronized(listeners) {
            // The lock stays held while listeners run, so other threads calling addListener or
            // removeListener wait until dispatch ends.
            listeners.toList().forEach {
                it.onNetworkChanged()
            }
        }
    }

    override fun onNetworkConnected() {
        Logger2.info("NetworkHelper", "onNetworkConnected")
        synchronized(listeners) {
            listeners.toList().forEach {
                it.onNetworkConnected()
            }
        }
    }

    override fun onNetworkDisconnected() {
        Logger2.info("NetworkHelper", "onNetworkDisconnected")
        synchronized(listeners) {
            listeners.toList().forEach {
                it.onNetworkDisconnected()
            }
        }
    }

    override fun onNetworkAvailable() {
        Logger2.info("NetworkHelper", "onNetworkAvailable")
        synchronized(listeners) {
            listeners.toList().forEach {
                it.onNetworkAvailable()
            }
        }
    }

    /** A network came up after none (NetworkChangeCallback): connected, then available. */
    fun notifyNetworkAvailable() {
        // Listeners see connected before available.
        onNetworkConnected()
        onNetworkAvailable()
    }

    /** The last network went away (NetworkChangeCallback). */
    fun notifyNetworkLost() {
        onNetworkDisconnected()
    }

    /** A connectivity broadcast reported a connected network (NetworkMonitorReceiver). */
    fun refreshState() {
        onNetworkChanged()
    }
}
