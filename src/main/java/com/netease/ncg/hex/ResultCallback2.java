package com.netease.ncg.hex;

import androidx.annotation.NonNull;

/**
 * Callback that receives the finished HttpRequestTask, which is never null.
 */
public interface ResultCallback2 {
    /**
     * @param task The finished task
     */
    void onResult(@NonNull HttpRequestTask task);
}
