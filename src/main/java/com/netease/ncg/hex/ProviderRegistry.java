/*
 * Holds a mutable map from string keys to WebSocketClient2 message callbacks.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class ProviderRegistry {

    @NonNull
    public final HashMap<String, WebSocketClient2.MessageCallback> providers = new HashMap<>();

}
