package com.netease.ncg.hex;

/**
 * Callback types of the launcher's checks.
 */
public final class Callbacks {
    private Callbacks() {
    }

    /**
     * Gets one untyped result.
     */
    public interface ResultListener {
        void onResult(Object result);
    }
}
