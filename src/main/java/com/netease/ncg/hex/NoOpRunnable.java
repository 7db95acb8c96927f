package com.netease.ncg.hex;

/**
 * Shared runnable that does nothing. The private constructor keeps INSTANCE the only instance.
 */
public final class NoOpRunnable implements Runnable 
{
    final public static NoOpRunnable INSTANCE;
    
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
    }
}
