package com.netease.ncg.hex;

/**
 * The runtime-permission service (PayProvider, implemented by PermissionRequester) under the name
 * the location, FAQ and image code use. Also a LiveGameEventListener, so implementations receive
 * its events too.
 */
public interface PermissionProvider extends PayProvider, LiveGameEventListener {
}
