/*
 * Abstract job node that only passes its job on to JobSupportNode, leaving behavior to subclasses.
 */
package com.netease.ncg.hex;

public abstract class ObserverHandle<J extends Job> extends JobSupportNode<J> {
    public ObserverHandle(J j) {
        super(j);
    }
}
