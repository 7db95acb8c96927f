package com.netease.dwrgminicg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server().setSetting("mini", "traffic_remind_switch", true);
    }

    @AfterClass
    public static void restore() throws Exception {
        StandIn.server().setSetting("mini", "traffic_remind_switch", false);
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void switchingToMobileDataInGameWarns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity game = Game.start("net-user");
        View screen = game.getWindow().getDecorView();
        String title = app.getString(R.string.gaming_current_using_mobile_network);
        assertFalse(Game.shows(screen, title));

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));

        assertTrue(Game.waitFor(title, Duration.ofSeconds(2)));
    }
}
