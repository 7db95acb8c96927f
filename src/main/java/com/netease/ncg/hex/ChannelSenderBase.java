/*
 * Abstract list node for a channel sender whose data is always the shared sentinel, with closing
 * left to subclasses.
 */
package com.netease.ncg.hex;

public abstract class ChannelSenderBase<E> extends ListNode implements UpdatableBinder<E> {
    @Override
    public Object getData() {
        return Sentinel.INSTANCE;
    }

    public abstract void onClosed(ClosedState<?> closedState);
}
