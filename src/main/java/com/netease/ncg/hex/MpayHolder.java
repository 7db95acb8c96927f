package com.netease.ncg.hex;

/**
 * Holds the process-wide Mpay client, made on first use. initialized is set once the SDK has been
 * started for the application.
 */
public final class MpayHolder {
    public static volatile boolean initialized;
    private static MpayClient client;

    private MpayHolder() {
    }

    public static synchronized JsonCallbacks get() {
        if (client == null) {
            client = new MpayClient();
        }
        return client;
    }
}
