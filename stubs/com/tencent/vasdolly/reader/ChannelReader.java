// Stand-in for VasDolly's ChannelReader (not served by any registry). APKs built here are not
// channel-packed by VasDolly, so the stand-in finds no channel in either signature scheme.
package com.tencent.vasdolly.reader;

import java.io.File;

public final class ChannelReader {
    private ChannelReader() {
    }

    /** Channel in the APK signing block, or null. */
    public static String getChannelByV2(File apk) {
        return null;
    }

    /** Channel in the v1-signed APK, or null. */
    public static String getChannelByV1(File apk) {
        return null;
    }
}
