/*
 * Forwards a resolution callback to MobileRunningContextImpl. The width and height reported for
 * the runtime request captured at construction are passed to the host's resizeLayout.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.RuntimeRequest;

public final class RuntimeCallback implements ResolutionHandler.ResolutionCallback {
    public final MobileRunningContextImpl host;
    public final RuntimeRequest request;

    public RuntimeCallback(MobileRunningContextImpl host, RuntimeRequest runtimeRequest) {
        this.host = host;
        this.request = runtimeRequest;
    }

    @Override
    public final void onResolution(int width, int height) {
        host.resizeLayout(request, width, height);
    }

}
