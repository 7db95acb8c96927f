package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.netease.android.cloudgame.enhance.analysis.FileCache;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Analytics and crash reporting: the app's action reports reach the server; a crash is recorded with the account. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void actionsReachTheServerAndACrashIsRecordedWithTheAccount() throws Exception {
        StandInServer server = StandIn.server();
        int before = server.reports.size();
        Activity home = Host.launch();
        Host.signIn(home, "carol");
        // reports that wait for a signed-in account go out with the next normal batch (5 s)
        Host.runUntil(() -> String.join("\n", server.reports.subList(before, server.reports.size())).contains("mini_login_success"), Duration.ofSeconds(20));

        String sent = String.join("\n", server.reports.subList(before, server.reports.size()));
        assertTrue(sent, sent.contains("\"event\":\"mini_open_app\""));
        assertTrue(sent, sent.contains("\"event\":\"mini_login_success\""));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash test");
        }, "crash-test");
        worker.start();
        worker.join();
        List<ShadowLog.LogItem> crashes = ShadowLog.getLogsForTag("NTCrashHunterKit");
        ShadowLog.LogItem crash = crashes.get(crashes.size() - 1);
        assertEquals(Log.ERROR, crash.type);
        assertTrue(crash.msg, crash.msg.contains("USER_ID=" + AccountPrefUtil.getInstance().getUid()));
        assertTrue(crash.msg, crash.msg.contains("\"IS_LOGIN\":true"));
    }

    @Test
    public void cacheFileRoundTripSkipsFreshFilesAndDeletes() {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report-cache").getPath();
        FileCache old = new FileCache().fromData("[{\"event\":\"a\"}]");
        old.setMSeq((System.currentTimeMillis() - 10000) + "000042");
        old.save(dir);
        new FileCache().fromData("[{\"event\":\"b\"}]").save(dir);

        List<FileCache> read = FileCache.Companion.listValidCaches(dir);
        assertEquals(1, read.size());
        assertEquals("[{\"event\":\"a\"}]", read.get(0).getMData());
        assertTrue(read.get(0).delete(dir));
        assertTrue(FileCache.Companion.listValidCaches(dir).isEmpty());
    }
}
