/*
 * Empty NetworkStateObserver; RtcReporter wraps its one instance in a network change listener.
 */
package com.netease.ncg.hex;

public class NetworkWatcher implements NetworkStateObserver {
}
