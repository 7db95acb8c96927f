package com.netease.ncg.hex;

/**
 * Waits in GaidFetcher.pendingListeners and hands the fetched GAID on to its handler.
 */
public final class GaidResultListener implements OaidCallback {
    public final OaidCallback handler;

    public GaidResultListener(OaidCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(String gaid) {
        handler.onResult(gaid);
    }
}
