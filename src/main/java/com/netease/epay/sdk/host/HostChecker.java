/*
 * Runs a set of host checks and reports their combined log output. init must run first: it clears
 * the shared static list and fills it with a DialogFactory and a SdkVersionChecker built on the
 * application context. checkHost then lets each checker write into one LogBuffer and dumps it. It
 * sends a non-empty dump through PacManHelper.eat under the HostCheckerSummary action and returns
 * the dump.
 */
package com.netease.epay.sdk.host;

import image.Checker;
import image.DialogFactory;
import image.LogBuffer;
import image.LogSink;
import image.SdkVersionChecker;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.util.ArrayList;
import java.util.List;

public class HostChecker {

    private static List<Checker> checkerList = new ArrayList<>();

    private static final int SDK_MIN_SDK_VERSION = 19;

    private static final int SDK_TARGET_VERSION = 31;

    private static final String ACTION_HOST_CHECKER = "HostCheckerSummary";

    public static String checkHost() {
        LogSink logBuffer = new LogBuffer();
        for (Checker checker : checkerList) {
            checker.check(logBuffer);
        }
        String dump = logBuffer.dump();
        sentryIfNeed(dump);
        return dump;
    }

    public static void init(Context context) {
        // Clearing first keeps repeated init calls from stacking duplicate checkers in the static
        // list.
        checkerList.clear();
        context = context.getApplicationContext();
        checkerList.add(new DialogFactory(context, SDK_TARGET_VERSION));
        checkerList.add(new SdkVersionChecker(context, SDK_MIN_SDK_VERSION));
    }

    private static void sentryIfNeed(String dump) {
        if (!TextUtils.isEmpty(dump)) {
            Watch.Builder builder = new SWBuilder();
            builder.action(ACTION_HOST_CHECKER)
                    .errorDes(dump);
            PacManHelper.eat(builder.build());
        }
    }
}
