/*
 * Abstract source of a priority value. The nested DispatcherDefault answers getPriority by
 * delegating to the static defaultDispatcher, a ThreadLocalRandomProvider instance.
 */
package com.netease.ncg.hex;

public abstract class DispatcherBase {
    public static final DispatcherDefault companion = new DispatcherDefault(null);
    public static final DispatcherBase defaultDispatcher = new ThreadLocalRandomProvider();

    public abstract int getPriority();

    public static final class DispatcherDefault extends DispatcherBase {
        /**
         * The marker argument is ignored by this constructor.
         */
        public DispatcherDefault(Placeholder4 marker) {
        }

        @Override
        public int getPriority() {
            return DispatcherBase.defaultDispatcher.getPriority();
        }
    }
}
