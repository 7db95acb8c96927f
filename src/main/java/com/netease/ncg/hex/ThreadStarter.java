/*
 * Runnable that starts the owner's hideAnimator when run, so the hide can be posted or delayed.
 */
package com.netease.ncg.hex;

public final class ThreadStarter implements Runnable {
    public final TopToastView owner;

    public ThreadStarter(TopToastView owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.hideAnimator.start();
    }
}
