// Stand-in for the wallet SDK's FileUtil: quiet stream closing.
package com.netease.epay.sdk.base.util;

import java.io.Closeable;

public class FileUtil {
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception e) {
            ExceptionUtil.printException(e, null);
        }
    }
}
