// Stand-in for the CC message SDK (not served by any registry). The CC message service is not
// reachable here: control answers NOT_CONNECTED and no message ever arrives.
package com.CCMsgSdk;

import java.util.ArrayList;
import java.util.List;

public final class CCMsgSdk {
    public static final int NOT_CONNECTED = -1;

    private static final CCMsgSdk INSTANCE = new CCMsgSdk();

    private CCMsgSdk() {
    }

    public static CCMsgSdk shareInstance() {
        return INSTANCE;
    }

    public int control(String data, int dataLen) {
        return NOT_CONNECTED;
    }

    /** The messages received since the last call: none, with no service. */
    public List<String> fetchMessage() {
        return new ArrayList<>();
    }
}
