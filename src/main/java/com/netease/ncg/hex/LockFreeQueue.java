/*
 * Wraps a chain of QueueCore segments behind one volatile reference. Each operation retries on the
 * current core, and when the core reports it cannot serve, the operation compare-and-sets _cur to
 * core.next(), so all threads move on to the same successor. The first core is built with 8 and
 * the singleConsumer flag.
 */
package com.netease.ncg.hex;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    public volatile Object _cur;

    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");

    public final int size() {
        // head index in the low 30 bits of the state, tail index in the next 30 bits
        long state = ((QueueCore) _cur)._state;
        int head = (int) ((0x3fffffffL & state) >> 0);
        int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
        // The mask keeps the count right across wraparound; for example, head 0x3ffffffe and tail
        // 1 give 3.
        return 0x3fffffff & (tail - head);
    }

    public LockFreeQueue(boolean singleConsumer) {
            QueueCore loop = new QueueCore(8, singleConsumer);
            this._cur = loop;
    }

    public final boolean addLast(E element) {

            while(true) {
                QueueCore curCore = (QueueCore) LockFreeQueue.this._cur;
                int result = curCore.addLast(element);
                // Core results: 0 means added, 1 makes the queue advance to the next core and
                // retry, 2 ends with false; any other value just retries.
                if (result == 0) {
                    return true;
                }

                switch(result) {
                    case 1:
                        // A failed compare-and-set means another thread already advanced _cur, so
                        // the loop just rereads it.
                        LockFreeQueue.curUpdater.compareAndSet(LockFreeQueue.this, curCore, curCore.next());
                        break;
                    case 2:
                        return false;
                }
            }
    }

    public final void close() {
            while(true) {
                QueueCore curCore = (QueueCore) LockFreeQueue.this._cur;
                // close retries on each successor until a core accepts the close.
                if (curCore.close()) {
                    return;
                }
                LockFreeQueue.curUpdater.compareAndSet(LockFreeQueue.this, curCore, curCore.next());
            }
    }

    public final E removeFirst() {
            while(true) {
                QueueCore curCore = (QueueCore) LockFreeQueue.this._cur;
                Object result = curCore.removeFirstOrNull();

                // Any result other than REMOVE_FROZEN, including null, is returned to the caller;
                // only a frozen core makes the queue advance and retry.
                if( result != QueueCore.REMOVE_FROZEN) {
                    return (E) result;
                }
                LockFreeQueue.curUpdater.compareAndSet(LockFreeQueue.this, curCore, curCore.next());
            }
    }

}
