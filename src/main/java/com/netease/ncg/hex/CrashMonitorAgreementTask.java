/*
 * Runnable that passes the user's privacy-policy consent to crash monitoring. It acts only when
 * CrashMonitor reports a supported version. If the crash SDK is missing, it starts the Android
 * crash handler; otherwise it tells NTCrashHunterKit the agreement was accepted. It logs the
 * support flag every time it runs.
 */
package com.netease.ncg.hex;

import android.content.Context;

import com.netease.androidcrashhandler.NTCrashHunterKit;

/**
 * crash监控，隐私政策授权任务
 */
public final class CrashMonitorAgreementTask implements Runnable {

    public final Context context;


    @Override
    public final void run() {
        if(CrashMonitor.INSTANCE.versionSupported) {
            if (CrashMonitor.INSTANCE.isCrashSdkMissing()) {
                CrashMonitor.INSTANCE.startAndroidCrashHandle(context);
            } else {
                try {
                    // Exceptions from the SDK are printed and swallowed, so the log line below
                    // still runs.
                    NTCrashHunterKit.sharedKit().throughUserAgreement();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Logger2.infoObjects("CrashMonitor","throughUserAgreement",CrashMonitor.INSTANCE.versionSupported);
    }

    public CrashMonitorAgreementTask(Context context) {
        this.context = context;
    }
}
