package com.netease.ncg.hex;

public final class ScopeWrapper implements ScopeState {

    public final ScopeHandle scope;

    @Override
    public ScopeHandle getScope() {
        return this.scope;
    }

    @Override
    public boolean isActive() {
        // Always reports inactive, whatever state the wrapped scope is in.
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public ScopeWrapper(ScopeHandle scope) {
        this.scope = scope;
    }
}
