/*
 * Keeps HttpRequestTask objects by key and, when one finishes, hands its queued callbacks the
 * result or the error. onResult marks failed tasks, swaps out the callback list under the instance
 * lock, and drops expired tasks from the cache. It then delivers outside the lock, so handlers run
 * without holding it.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.ArrayList;
import java.util.HashMap;

public class StrategyCache implements ResultCallback2 {
    public HashMap<String, HttpRequestTask> cache;

    public StrategyCache() {
        cache = new HashMap<>();
    }

    @Override
    @UiThread
    public void onResult(@NonNull HttpRequestTask task) {
        Logger2.infoObjects("StrategyCache", "finish task", task.key);
        ArrayList<HttpCallbacks> callbacks;
        synchronized (this) {
            if (task.result == null) {
                // A failed task gets expireTimeMillis 0 ahead of the expiry check below.
                task.expireTimeMillis = 0;
            }
            if (task.callbacks.isEmpty()) {
                return;
            }
            // take the pending callbacks and start a new list
            callbacks = task.callbacks;
            // Callbacks added while delivery runs go to the fresh list, not the one being iterated
            // below.
            task.callbacks = new ArrayList<>();
            if (!task.isNotExpired()) {
                task.listener = null;
                // expired
                cache.remove(task.key);
            }
        }
        for (HttpCallbacks handler : callbacks) {
            deliverResult(handler, task);
        }
    }

    public static void deliverResult(HttpCallbacks handler, HttpRequestTask task) {
        // A handler whose progress listener asks to cancel gets neither success nor error.
        if (handler.progressListener != null && handler.progressListener.shouldCancel()) {
            return;
        }

        if (task.result != null) {
            if (handler.successListener != null) {
                handler.successListener.onResult(task.result);
            }
        } else {
            if (handler.errorListener != null) {
                handler.errorListener.onFailure(task.errorCode, task.errorMessage);
            }
        }
    }

}
