// Stand-in for the unified SDK's SdkMgr (not served by any registry): gives the main channel.
// The first SdkBase made in the process is the main one; the others are second channels that
// receive its ntExtendFunc calls.
package com.netease.ntunisdk.base;

import java.util.ArrayList;
import java.util.List;

public final class SdkMgr {
    private static SdkBase inst;
    static final List<SdkBase> channels = new ArrayList<>();

    private SdkMgr() {
    }

    public static synchronized SdkBase getInst() {
        return inst;
    }

    static synchronized void register(SdkBase sdk) {
        if (inst == null) {
            inst = sdk;
        }
        channels.add(sdk);
    }

    static synchronized void unregister(SdkBase sdk) {
        channels.remove(sdk);
        if (inst == sdk) {
            inst = channels.isEmpty() ? null : channels.get(0);
        }
    }

    static synchronized List<SdkBase> channelsSnapshot() {
        return new ArrayList<>(channels);
    }
}
