package com.netease.ncg.hex;

/**
 * Head of a job's node list; as a job state it is active and is its own list.
 */
public class ListNodeContainer extends NodeBase implements PendingState {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ListNodeContainer getList() {
        return this;
    }
}
