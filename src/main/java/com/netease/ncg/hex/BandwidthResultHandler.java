package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gets the outcome of a bandwidth test: the url tested, the bits per second measured (0 when the
 * test could not run) and the error, if any.
 */
public interface BandwidthResultHandler {
    void onBandwidthResult(@NonNull String path, long bps, @Nullable Exception e);
}
