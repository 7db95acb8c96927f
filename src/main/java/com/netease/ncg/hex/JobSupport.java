package com.netease.ncg.hex;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Job whose whole state is one object, replaced lock-free through STATE_UPDATER: EMPTY, a single
 * node, or a node list.
 */
public abstract class JobSupport implements Job {
    public volatile Object _state = JobStates.EMPTY;
    public static final AtomicReferenceFieldUpdater<JobSupport, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "_state");

    public final Object getState() {
        return _state;
    }
}
