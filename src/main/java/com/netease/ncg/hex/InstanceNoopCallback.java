/*
 * Shared failure callback whose onFailure does nothing; the private constructor makes INSTANCE the
 * only instance.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class InstanceNoopCallback implements SimpleHttp.FailureCallback {
    public static final InstanceNoopCallback INSTANCE = new InstanceNoopCallback();

    private InstanceNoopCallback() {
    }

    @Override
    public final void onFailure(int i, String msg) {
    }
}
