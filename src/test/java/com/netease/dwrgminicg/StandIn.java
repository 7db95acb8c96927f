package com.netease.dwrgminicg;

import com.netease.dwrgminicg.standin.StandInServer;

/**
 * The stand-in servers for the tests: started once per Robolectric sandbox, from @BeforeClass, before
 * the app loads RuntimeEnv (which reads the server's address once), and kept until the JVM ends.
 */
final class StandIn {
    private static StandInServer server;

    static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start().useAsSetting();
        }
        return server;
    }

    private StandIn() {
    }
}
