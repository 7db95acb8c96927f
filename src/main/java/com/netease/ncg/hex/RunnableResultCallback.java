package com.netease.ncg.hex;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.network.SimpleHttp;

/** A request's success callback that runs the given action, if any, whatever the response. */
public class RunnableResultCallback implements SimpleHttp.ResultCallback<Object> {
    @Nullable
    public final Runnable action;

    public RunnableResultCallback(@Nullable Runnable action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        if (action != null) {
            action.run();
        }
    }
}
