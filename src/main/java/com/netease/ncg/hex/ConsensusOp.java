/*
 * perform agrees on one decision at most once, then applies it to a linked list node. If no
 * decision is stored yet, the caller proposes one and tries to publish it with a compare-and-set.
 * Whichever value is stored first is the one every caller returns. The op then treats itself as a
 * ListNode.ListNodeImpl and swings the affected node's next reference from this op to newNode or
 * to originalNext.
 */
package com.netease.ncg.hex;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Operation whose outcome is agreed on once through {@code _consensus}: the first proposed
 * decision wins, and the affected list node is then moved to the matching next node.
 */
public abstract class ConsensusOp<T> extends OpDescriptor {
    /**
     * Holds NO_DECISION until one compareAndSet publishes a value. It is volatile so every thread
     * sees the published decision.
     */
    public volatile Object _consensus = DecisionConstants.NO_DECISION;

    @Override
    public final Object perform(Object affected) {
        Object consense = _consensus;

        if (consense == DecisionConstants.NO_DECISION) {
            consense = propose((T) affected);
            // If another thread decided while propose ran, its value replaces ours. If our
            // compareAndSet loses the race, we re-read the winner. Either way, all callers return
            // the same stored decision.
            Object current = _consensus;
            Object noDecision = DecisionConstants.NO_DECISION;
            if (current != noDecision) {
                consense = current;
            } else if (!consensusUpdater.compareAndSet(this, noDecision, consense)) {
                consense = _consensus;
            }
        }
        // perform assumes this op is a ListNodeImpl and the affected object is a ListNode; any
        // other type fails with ClassCastException.
        ListNode.ListNodeImpl op = (ListNode.ListNodeImpl) this;
        ListNode node = (ListNode) affected;
        // A null decision means success and selects newNode. Any non-null decision selects
        // originalNext.
        boolean success = consense == null;

        ListNode next = success ? op.newNode : op.originalNext;

        // The compareAndSet only succeeds while node.next still points at this op, so only one
        // caller moves it. completeInsert runs only for that caller, and only on success.
        if (next != null && ListNode.nextUpdater.compareAndSet(node, op, next) && success) {
            ListNode newNode = op.newNode;
            ListNode originalNext = op.originalNext;
            if (originalNext == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            newNode.completeInsert(originalNext);
        }
        return consense;
    }

    public abstract Object propose(T t);

    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOp.class,Object.class,"_consensus");
}
