package com.netease.ncg.hex;

/**
 * Thread-local state that the elements of a context install while a continuation runs, and take
 * away afterwards. No element kind of these contexts keeps thread-local state, so a context counts
 * no such elements and running in it leaves the thread as it was.
 */
public final class ThreadContextKt {
    /** State handed back when no element was installed. */
    public static final Object NO_THREAD_ELEMENTS = new Object();

    private ThreadContextKt() {
    }

    /** Number of elements of the context that keep thread-local state. */
    public static Object threadContextElements(CoroutineContext context) {
        return 0;
    }

    /** Installs the elements counted by threadContextElements; returns what restore needs. */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return NO_THREAD_ELEMENTS;
    }

    /** Undoes updateThreadContext with the state it returned. */
    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
        if (oldState != NO_THREAD_ELEMENTS) {
            throw new IllegalStateException("no thread context element was installed: " + oldState);
        }
    }
}
