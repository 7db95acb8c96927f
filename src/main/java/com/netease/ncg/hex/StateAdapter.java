package com.netease.ncg.hex;

/**
 * A CoroutineContext element whose bind and load work per context with type S.
 */
public interface StateAdapter<S> extends CoroutineContext.Element {

    void bind(CoroutineContext context, S s);

    S load(CoroutineContext context);

}
