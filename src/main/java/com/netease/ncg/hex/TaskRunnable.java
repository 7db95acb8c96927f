/*
 * Runnable that calls resume on its GamingRuntime target each time it runs.
 */
package com.netease.ncg.hex;

public final class TaskRunnable implements Runnable 
{
    @Override
    final public void run()
    {
        this.target.resume();
    }
    
    public TaskRunnable(GamingRuntime target) 
    {
        this.target = target;
    }

    public final GamingRuntime target;
}
