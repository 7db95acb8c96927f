/*
 * Stateless SimpleHttp result callback that discards any result it receives. One shared instance
 * is created when the class loads.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class EmptyResponseListener implements SimpleHttp.ResultCallback
{
    public static final EmptyResponseListener INSTANCE;
    
    private EmptyResponseListener() {
    }
    
    @Override
    public final void onResult(final Object o) {
        // The response is ignored.
    }
    
    static {
        INSTANCE = new EmptyResponseListener();
    }
}
