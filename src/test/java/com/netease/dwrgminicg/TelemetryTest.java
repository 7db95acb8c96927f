/*
 * Three tests sharing the StandIn server. The first counts the server's reports before launching,
 * polls until the login report arrives, checks both events, then crashes a thread and reads the
 * newest log under the crash tag. The second waits for the push connection, asks for logs of a
 * quiet hour and of the test's own window, and expects exactly one upload. The third saves two
 * FileCache files directly and checks which one listValidCaches returns.
 */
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
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Analytics, crash reporting and log upload: the app's action reports reach the server; a crash is recorded with the account; the log lines the server asks for reach its file server. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    /**
     * Starts the shared server before any test launches the app, so the app reads its address.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void actionsReachTheServerAndACrashIsRecordedWithTheAccount() throws Exception {
        StandInServer server = StandIn.server();
        // reports only grows across the JVM; the sublist from this index holds only this test's
        // reports.
        int before = server.reports.size();
        Activity home = Host.launch();
        Host.signIn(home, "carol");
        // reports that wait for a signed-in account go out with the next normal batch (5 s)
        Host.runUntil(() -> String.join("\n", server.reports.subList(before, server.reports.size())).contains("mini_login_success"), Duration.ofSeconds(20));

        // The wait's result is not asserted; these checks fail with the sent text if the reports
        // never came.
        String sent = String.join("\n", server.reports.subList(before, server.reports.size()));
        assertTrue(sent, sent.contains("\"event\":\"mini_open_app\""));
        assertTrue(sent, sent.contains("\"event\":\"mini_login_success\""));

        // The uncaught exception goes to the default handler; join waits until the thread has
        // died.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash test");
        }, "crash-test");
        worker.start();
        worker.join();
        List<ShadowLog.LogItem> crashes = ShadowLog.getLogsForTag("NTCrashHunterKit");
        // The last entry under the tag is the newest crash.
        ShadowLog.LogItem crash = crashes.get(crashes.size() - 1);
        assertEquals(Log.ERROR, crash.type);
        assertTrue(crash.msg, crash.msg.contains("USER_ID=" + AccountPrefUtil.getInstance().getUid()));
        assertTrue(crash.msg, crash.msg.contains("\"IS_LOGIN\":true"));
    }

    @Test
    public void uploadLogSendsTheLinesLoggedInTheRangeOnly() throws Exception {
        StandInServer server = StandIn.server();
        // Seconds since the epoch, taken before sign-in, so the range below covers the sign-in log
        // lines.
        long start = System.currentTimeMillis() / 1000;
        Host.signIn(Host.launch(), "erin");
        String uid = AccountPrefUtil.getInstance().getUid();
        Host.runUntil(() -> server.pushConnected(uid), Duration.ofSeconds(20));
        int before = server.uploads().size();

        // an hour of today that the app did not log in: its log file has nothing to cut for it
        Calendar quiet = Calendar.getInstance();
        // At 14:30 this gives 00:30 today; in hour 0 it gives 23:xx instead, so the quiet hour is
        // never the current one.
        quiet.set(Calendar.HOUR_OF_DAY, quiet.get(Calendar.HOUR_OF_DAY) == 0 ? 23 : 0);
        server.requestLogs(uid, quiet.getTimeInMillis() / 1000, quiet.getTimeInMillis() / 1000 + 60);
        // The +1 makes the range include the current second.
        server.requestLogs(uid, start, System.currentTimeMillis() / 1000 + 1);
        assertTrue(Host.runUntil(() -> server.uploads().size() > before, Duration.ofSeconds(20)));
        // One more second lets a second upload arrive if the quiet range were to produce one.
        Host.run(Duration.ofSeconds(1));

        // Exactly one upload proves the quiet-hour request produced none.
        assertEquals(before + 1, server.uploads().size());
        String cut = new String(server.uploads().get(before), StandardCharsets.UTF_8);
        assertTrue(cut, cut.contains("getUserInfo success, " + uid));
    }

    @Test
    public void cacheFileRoundTripSkipsFreshFilesAndDeletes() {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report-cache").getPath();
        FileCache old = new FileCache().fromData("[{\"event\":\"a\"}]");
        // Sequence set to begin with a time 10 s in the past; the second cache keeps its own
        // sequence.
        old.setMSeq((System.currentTimeMillis() - 10000) + "000042");
        old.save(dir);
        new FileCache().fromData("[{\"event\":\"b\"}]").save(dir);

        // Only the older cache is listed; the fresh one is skipped.
        List<FileCache> read = FileCache.Companion.listValidCaches(dir);
        assertEquals(1, read.size());
        assertEquals("[{\"event\":\"a\"}]", read.get(0).getMData());
        // delete removes the file, so the next listing is empty.
        assertTrue(read.get(0).delete(dir));
        assertTrue(FileCache.Companion.listValidCaches(dir).isEmpty());
    }
}
