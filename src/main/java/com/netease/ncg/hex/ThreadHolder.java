/*
 * ThreadJobBase that holds the Thread it was given and returns it from getThread.
 */
package com.netease.ncg.hex;

public final class ThreadHolder extends ThreadJobBase
{
    public final Thread thread;
    
    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }
    @Override
    public Thread getThread() {
        return thread;
    }
}
