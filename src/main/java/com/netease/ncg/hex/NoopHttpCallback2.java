/*
 * A single shared SimpleHttp failure callback that ignores the code and message; the private
 * constructor leaves INSTANCE as its only instance.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class NoopHttpCallback2 implements SimpleHttp.FailureCallback {

    public static final NoopHttpCallback2 INSTANCE = new NoopHttpCallback2();

    private NoopHttpCallback2() {}

    @Override
    public final void onFailure(int code, String msg) {}
}
