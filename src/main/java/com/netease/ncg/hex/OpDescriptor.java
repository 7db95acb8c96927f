package com.netease.ncg.hex;

/**
 * An operation stored in a list node's next field while in progress; perform completes it on the
 * affected node and returns its decision.
 */
public abstract class OpDescriptor {
    public abstract Object perform(Object affected);
}
