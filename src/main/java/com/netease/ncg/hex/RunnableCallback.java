/*
 * Wraps an optional action as a request callback that runs it on any result.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

/** Another name for {@link RunnableResultCallback}. */
public final class RunnableCallback extends RunnableResultCallback {
    public RunnableCallback(@Nullable Runnable action) {
        super(action);
    }
}
