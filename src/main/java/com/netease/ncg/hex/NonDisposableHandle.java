/*
 * Shared no-op handle that BaseCoroutine uses when it keeps no parent link: dispose does nothing,
 * and tryCancel returns false.
 */
package com.netease.ncg.hex;

public final class NonDisposableHandle implements ReleasableHandle, ChildLink {

    public final static NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public boolean tryCancel(Throwable t) { return false; }

    @Override
    public void dispose() {}

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
