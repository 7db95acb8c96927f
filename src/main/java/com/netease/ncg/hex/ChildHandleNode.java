/*
 * Links childJob to a parent JobNode. On completion it notifies the child with the parent, and it
 * passes child cancellations up to the parent unless they are plain cancellations.
 */
package com.netease.ncg.hex;

import java.util.concurrent.CancellationException;

public final class ChildHandleNode extends ObserverHandle<JobNode> implements AsArray {
    public final ItemListener childJob;

    public  ChildHandleNode(JobNode parent, ItemListener childJob) {
        super(parent);
        this.childJob = childJob;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Throwable or null, or the cast throws ClassCastException; the
        // typed overload then ignores the cause, and the result is always KotlinUnit.INSTANCE.
        invoke((Throwable) o);
        return KotlinUnit.INSTANCE;
    }

    @Override
    public void invoke(Throwable cause) {
        childJob.onItem(job);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ChildHandle[");
        return sb.append(childJob)
                .append(']')
                .toString();
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        JobNode job = this.job;
        if (job == null) {
            throw null;
        }
        // A CancellationException is accepted without asking the parent; any other cause goes to
        // job.onChildCancelled, and its answer is returned.
        return !(cause instanceof CancellationException) ? job.onChildCancelled(cause) : true;
    }
}
