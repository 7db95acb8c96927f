// Stand-in for the crash-hunter SDK's JavaCrashCallBack (not served by any registry).
package com.netease.androidcrashhandler.javacrash;

public interface JavaCrashCallBack {
    /** Called on the crashing thread before the crash is recorded. */
    void crashCallBack(Throwable throwable);
}
