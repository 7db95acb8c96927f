/*
 * Shared singleton task that logs the current account out through the AccountService obtained from
 * the service locator.
 */
package com.netease.ncg.hex;

public final class LogoutRunnable implements Runnable {
    public static final LogoutRunnable instance = new LogoutRunnable();

    @Override
    public final void run() {
        ServiceLocator.getService(AccountService.class).doLogout();
    }
}
