/*
 * Dispatcher that holds an Executor; the constructor stores it and then checks it through
 * ExecutorCheck.validate.
 */
package com.netease.ncg.hex;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher extends DispatcherBase1 {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        ExecutorCheck.validate(executor);
    }
}
