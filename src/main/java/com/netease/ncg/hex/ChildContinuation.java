/*
 * Cancels a suspended continuation when the job it is attached to is cancelled. The job calls
 * invoke with the cause, and invoke forwards it to cancel. cancel ignores that cause and uses the
 * job's own cancellation exception. For a resume-mode-0 continuation whose delegate is a
 * ReusableContinuation, the exception is parked in that delegate's slot when the slot is CLAIMED
 * or already holds a Throwable, and the direct cancelWith and detachChild are then skipped.
 */
package com.netease.ncg.hex;

import java.util.concurrent.CancellationException;

public final class ChildContinuation extends ObserverHandle<CoroutineJob> {

    public final CancellableContinuationState<?> continuation;

    public ChildContinuation(CoroutineJob job, CancellableContinuationState<?> continuation) {
        super(job);
        this.continuation = continuation;
    }

    @Override
    public void cancel(Throwable cause) {
        CancellableContinuationState<?> cancellableContinuation = this.continuation;
        CoroutineJob job = this.job;
        CancellationException cancel = job.getCancellationException();
        boolean postponed = false;
        if (cancellableContinuation.resumeMode == 0) {
            CoroutineContinuation<?> delegate = cancellableContinuation.delegate;
            ReusableContinuation reusableContinuation = (ReusableContinuation) (!(delegate instanceof ReusableContinuation) ? null : delegate);
            if (reusableContinuation != null) {
                // Hand the cancellation to a claimed reusable continuation instead of cancelling directly
                while (true) {
                    // Any other slot value is cleared to null and the loop exits with postponed
                    // false, so the continuation is cancelled directly below.
                    Object obj = reusableContinuation._reusableCancellableContinuation;
                    if (Checks.areEqual(obj, ReusableSymbols.CLAIMED)) {
                        // A lost race rereads the slot; a won race falls through and marks the
                        // cancel as postponed.
                        if (!ReusableContinuation.REUSABLE_UPDATER.compareAndSet(reusableContinuation, ReusableSymbols.CLAIMED, cancel)) {
                            continue;
                        }
                    } else if (!(obj instanceof Throwable)) {
                        if (ReusableContinuation.REUSABLE_UPDATER.compareAndSet(reusableContinuation, obj, null)) {
                            break;
                        }
                        continue;
                    }
                    postponed = true;
                    break;
                }
            }
        }
        if (!postponed) {
            cancellableContinuation.cancelWith(cancel);
            cancellableContinuation.detachChild();
        }
    }

    @Override
    public Object invoke(Object obj) {
        cancel((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilderUtil.of("ChildContinuation[");
        sb.append(this.continuation);
        sb.append(']');
        return sb.toString();
    }
}
