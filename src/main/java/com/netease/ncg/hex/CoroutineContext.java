/*
 * Models a coroutine context as a keyed set of elements that can be folded, looked up, reduced by
 * key and combined. An Element is a context that holds only itself. ElementDefaults gives
 * implementers static versions of those operations: fold applies the operation once, and plus
 * delegates to IoUtils.combineContexts.
 */
package com.netease.ncg.hex;


public interface CoroutineContext {

    <R> R fold(R initial, BinaryOperation<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);

    interface Key<E extends Element> {

    }

    interface Element extends CoroutineContext {
        @Override
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        final class ElementDefaults {

            @SuppressWarnings("unchecked")
            public static <R> R fold(Element element, R initial, BinaryOperation<? super R, ? super Element, ? extends R> operation) {
                return (R) operation.invoke(initial, element);
            }

            @SuppressWarnings("unchecked")
            public static <E extends Element> E get(Element element, Key<E> key) {
                // Returns this element only when its key equals the requested key by
                // Intrinsics.areEqual; otherwise it returns null.
                return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                // Removing the element's own key leaves the empty context; any other key returns
                // the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                return IoUtils.combineContexts(element, context);
            }
        }
    }

}
