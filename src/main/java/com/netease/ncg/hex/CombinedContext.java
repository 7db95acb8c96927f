/*
 * Holds a context as a left-leaning chain: each node adds one element on top of left, so lookup,
 * removal and folding walk back along left until they reach a node that is not combined.
 */
package com.netease.ncg.hex;

/** A context of several elements: the ones in left, then element. */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final Element element;

    public CombinedContext(CoroutineContext left, Element element) {
        this.left = left;
        this.element = element;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends Element> E get(Key<E> key) {
        CombinedContext cur = this;
        // A loop walks nested left links instead of recursing; element is checked first, so the
        // newest element wins, e.g. ((A,B),C) tries C, then B, then A.get.
        while (true) {
            E found = cur.element.get(key);
            if (found != null) return found;
            CoroutineContext next = cur.left;
            if (next instanceof CombinedContext) {
                cur = (CombinedContext) next;
            } else {
                return next.get(key);
            }
        }
    }

    @Override
    public <R> R fold(R initial, BinaryOperation<? super R, ? super Element, ? extends R> operation) {
        // Left is folded first, so operation sees elements oldest to newest.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        if (element.get(key) != null) return left;
        CoroutineContext newLeft = left.minusKey(key);
        // An unchanged left keeps this node, and an emptied left collapses to the lone element.
        if (newLeft == left) return this;
        if (newLeft == EmptyCoroutineContext.INSTANCE) return element;
        return new CombinedContext(newLeft, element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return IoUtils.combineContexts(this, context);
    }

    @Override
    public String toString() {
        return "[" + fold("", (acc, e) -> acc.isEmpty() ? e.toString() : acc + ", " + e) + "]";
    }
}
