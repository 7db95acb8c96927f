package com.netease.ncg.hex;

/**
 * A ScopeContext element whose bind and load work per context with type S.
 */
public interface StateAdapter<S> extends ScopeContext.Element {

    void bind(ScopeContext context, S s);

    S load(ScopeContext context);

}
