package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Looper;

/**
 * A HandlerHolder with a name. With invokeImmediately, a block coming from the handler's own thread
 * runs in place instead of being queued.
 */
public final class NamedHandler extends HandlerHolder {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;

    public NamedHandler(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public void dispatch(Runnable block) {
        if (isDispatchNeeded()) {
            handler.post(block);
        } else {
            block.run();
        }
    }

    @Override
    public boolean isDispatchNeeded() {
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public String toString() {
        return name != null ? name : handler.toString();
    }
}
