/*
 * Singleton Runnable whose run does nothing; INSTANCE and instance refer to the same object.
 */
package com.netease.ncg.hex;

public final class NoOpRunnable implements Runnable 
{
    final public static NoOpRunnable INSTANCE;

    public static final NoOpRunnable instance;
    
    @Override
    public final void run() 
    {
    
    }

    private NoOpRunnable() 
    {
    }

    static 
    {
        INSTANCE = new NoOpRunnable();
        instance = INSTANCE;
    }
}
