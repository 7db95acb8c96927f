/*
 * Routes an unhandled coroutine exception to every CoroutineExceptionHandler, loaded once into the
 * static handlers list, and then to the current thread's uncaught-exception handler. A handler
 * that throws does not stop the loop. Its failure goes to the thread's uncaught handler, wrapped
 * with the original exception added as suppressed.
 */
package com.netease.ncg.hex;

import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionDispatcher {
    public static final List<CoroutineExceptionHandler> handlers = IoUtils.toList(IoUtils.asSequence(MainDispatcherServices.load()));

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        Thread thread;
        Throwable throwable;
        for (CoroutineExceptionHandler handler : handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable failure) {
                thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
                // A handler that rethrows the very same exception has it reported as is, rather
                // than wrapped inside a copy of itself.
                if (exception == failure) {
                    throwable = exception;
                } else {
                    throwable = new RuntimeException("Exception while trying to handle coroutine exception", failure);
                    IoUtils.addSuppressed(throwable, exception);
                }
                uncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        }
        // This runs after the loop, so the thread handler sees the exception even when every
        // handler succeeded.
        thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
