/*
 * Base class with empty lifecycle hooks. loadData, refresh and release are marked for worker
 * threads, but init is not.
 */
package com.netease.ncg.hex;

import androidx.annotation.WorkerThread;

public class LifecycleHelper {
    public void init() {
    }

    @WorkerThread
    public void loadData() {
    }

    @WorkerThread
    public void refresh() {
    }

    @WorkerThread
    public void release() {
    }
}
