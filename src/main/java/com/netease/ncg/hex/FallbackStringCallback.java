/*
 * Wraps an OAID callback. A null or empty result is not passed on; the wrapped callback is
 * registered again with OaidHelper.INSTANCE instead. Any other result is delivered directly.
 */
package com.netease.ncg.hex;

public final class FallbackStringCallback implements OaidCallback {
    public final OaidCallback delegate;

    public FallbackStringCallback(OaidCallback c) {
        delegate = c;
    }

    @Override
    public void onResult(String s) {
        boolean needFallback = s == null || StringUtils.isEmpty(s);
        if (needFallback) {
            OaidHelper helper = OaidHelper.INSTANCE;
            helper.addCallback(delegate);
        } else {
            delegate.onResult(s);
        }
    }
}
