/*
 * Robolectric tests on shared core classes, each run after launching the home activity. The first
 * checks that PermissionManager returns one cached instance per plugin name, the same one
 * ServiceLocator gives for PermissionProvider, and throws on unknown names; that a DialogParams
 * posted on the global policy shows in the home toast view; and that SimpleHttp hands a success
 * result over on the main looper thread and a failure as code and message. The second checks that
 * signing in opens a Room cache database in a folder named after the user's uid.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Looper;

import com.netease.android.cloudgame.activity.HomeActivity;
import com.netease.android.cloudgame.db.CacheDataBase;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.DialogParams;
import com.netease.ncg.hex.PermissionManager;
import com.netease.ncg.hex.PermissionProvider;
import com.netease.ncg.hex.PermissionRequester;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.ThreadPolicies;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The rules the shared core classes carry: plugin registry, event bus, HTTP paths, cache database. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void registryEventBusAndHttpPaths() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        Object plugin = PermissionManager.getPlugin("permission");
        assertTrue(plugin instanceof PermissionRequester);
        // The second lookup returns the very same object, so the registry keeps one instance per
        // name.
        assertSame(plugin, PermissionManager.getPlugin("permission"));
        assertSame(plugin, ServiceLocator.get(PermissionProvider.class));
        assertThrows(IllegalArgumentException.class, () -> PermissionManager.getPlugin("no_such_plugin"));

        ThreadPolicies.GLOBAL_POLICY.post(new DialogParams("core test toast"));
        // Lets the host run so the posted event reaches the toast view before it is checked.
        Host.run(Duration.ofMillis(200));
        assertTrue(Game.shows(home.getAnimDisappearTopToastView(), "core test toast"));

        StandInServer server = StandIn.server();
        AtomicReference<String> value = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        SimpleHttp.GetRequest<Map<String, String>> ok = new SimpleHttp.GetRequest<Map<String, String>>(
                server.apiUrl() + "/api/v1/customize-settings/mobile_startgame/speed_test_url") {
        };
        // Records the thread as well as the value, so the test can check below which thread the
        // callback ran on.
        ok.successCallback = result -> {
            value.set(result.get("val"));
            thread.set(Thread.currentThread());
        };
        SimpleHttp.GetRequest<Map<String, String>> denied = new SimpleHttp.GetRequest<Map<String, String>>(
                server.apiUrl() + "/api/v2/games/no_such_game") {
        };
        denied.failureCallback = (code, msg) -> failure.set(code + " " + msg);
        SimpleHttp.enqueue(ok);
        SimpleHttp.enqueue(denied);
        // Both requests are queued before the wait, which ends only once each has reported back.
        Host.runUntil(() -> value.get() != null && failure.get() != null, Duration.ofSeconds(10));
        assertEquals(server.apiUrl() + "/ping", value.get());
        // The success callback ran on the main looper's thread, not on a network thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // The failure text joins the HTTP status and the server's message, separated by one space.
        assertEquals("404 游戏不存在: no_such_game", failure.get());
    }

    @Test
    public void signInOpensTheAccountCacheDatabaseThroughRoom() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        Host.signIn(home, "dave");

        String uid = AccountPrefUtil.getInstance().getUid();
        // count(*) always yields one row, so a successful moveToFirst shows the query ran, which
        // needs table_account_kv to exist in the open database.
        try (Cursor cursor = CacheDataBase.instance.getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM table_account_kv")) {
            assertTrue(cursor.moveToFirst());
        }
        // The database file sits under a directory named after the uid, so each account gets its
        // own cache.db.
        assertTrue(new File(home.getDatabasePath(uid), "cache.db").isFile());
    }
}
