/*
 * Finishes shared HTTP tasks that strategyTasks tracks by key. When a task completes, it is
 * removed from the map and its queued callbacks are taken out under the manager's lock. Then each
 * callback that is not cancelled gets the result, or the task's error code and message when the
 * result is null.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.ArrayList;
import java.util.HashMap;

public class StrategyTaskManager implements ResultCallback2 {

    public HashMap<String, HttpRequestTask> strategyTasks = new HashMap<>();

    @UiThread
    @Override
    public void onResult(@NonNull HttpRequestTask task) {
        Logger2.infoObjects("StrategyPending", "finish task", task.key);
        ArrayList<HttpCallbacks> callbacks;
        // The removal and the list swap happen together under the lock. The callbacks taken here
        // are therefore delivered once, and the task keeps an empty list, no listener and a zero
        // expiry.
        synchronized (this) {
            strategyTasks.remove(task.key);
            task.expireTimeMillis = 0L;
            if (task.callbacks.isEmpty()) {
                // With no waiting callbacks there is nothing to deliver, but the task has already
                // been removed and expired.
                return;
            } else {
                callbacks = task.callbacks;
                task.callbacks = new ArrayList<>();
                task.listener = null;
            }
        }

        // it need no sync here
        for (HttpCallbacks callbacks2 : callbacks) {
            SimpleHttp.CancelChecker cancelChecker = callbacks2.progressListener;
            // A callback whose checker reports shouldCancel is skipped completely, getting neither
            // success nor failure.
            if (cancelChecker == null || !cancelChecker.shouldCancel()) {
                Object result = task.result;
                // Success depends only on a non-null result. A null result, even with no error
                // recorded, goes to the error listener.
                if (result != null) {
                    SimpleHttp.ResultCallback successListener = callbacks2.successListener;
                    if (successListener != null) {
                        successListener.onResult(result);
                    }
                } else {
                    SimpleHttp.FailureCallback errorListener = callbacks2.errorListener;
                    if (errorListener != null) {
                        errorListener.onFailure(task.errorCode, task.errorMessage);
                    }
                }
            }
        }
        // Empties the taken list after delivery, while the task already holds its fresh list.
        callbacks.clear();
    }
}
