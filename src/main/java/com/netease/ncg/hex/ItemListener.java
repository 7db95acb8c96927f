/*
 * A Job that also receives a CancellableJob through onItem.
 */
package com.netease.ncg.hex;

public interface ItemListener extends Job {
    public abstract void onItem(CancellableJob cancellableJob);
}
