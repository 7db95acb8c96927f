/*
 * A PendingState that always reports itself inactive and exposes the wrapped ListNodeContainer
 * through getList.
 */
package com.netease.ncg.hex;

public final class ScopeWrapper implements PendingState {

    public final ListNodeContainer scope;

    @Override
    public ListNodeContainer getList() {
        return this.scope;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String toString() {
        // Keeps Object's default identity string.
        return super.toString();
    }

    public ScopeWrapper(ListNodeContainer scope) {
        this.scope = scope;
    }
}
