package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.webrtcncg.RemotePeer;

import java.time.Duration;

/*
 * By name: the weak-network test runs first, in the JVM's first application, as the first start of a
 * device's process (the app's foreground tracking is registered once per process, on that application).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server().setSetting("mini", "traffic_remind_switch", true);
        // the weak-network notice watches the stream from its first frame on
        StandIn.server().setSetting("mini", "weak_net_remind_time", 0);
    }

    @AfterClass
    public static void restore() throws Exception {
        StandIn.server().setSetting("mini", "traffic_remind_switch", false);
        StandIn.server().dropGateway(null, false);
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void switchingToMobileDataInGameWarnsUntilTheUserSaysNotToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View screen = Game.start("net-user").getWindow().getDecorView();
        String title = app.getString(R.string.gaming_current_using_mobile_network);
        assertFalse(Game.shows(screen, title));

        switchTo(ConnectivityManager.TYPE_MOBILE);
        assertTrue(Game.waitFor(title, Duration.ofSeconds(5)));
        View noRemind = screen.findViewById(R.id.gaming_no_remind_check);
        View playOn = ((View) noRemind.getParent()).findViewById(R.id.dialog_sure);
        playOn.performClick();
        assertFalse(Game.shows(screen, title));

        // asked again on the next switch, until "don't remind me today" is ticked
        switchTo(ConnectivityManager.TYPE_WIFI);
        switchTo(ConnectivityManager.TYPE_MOBILE);
        assertTrue(Game.waitFor(title, Duration.ofSeconds(5)));
        // the user reads it a moment (the buttons drop a second tap within 500 ms of the first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        noRemind.performClick();
        playOn.performClick();

        switchTo(ConnectivityManager.TYPE_WIFI);
        switchTo(ConnectivityManager.TYPE_MOBILE);
        Host.run(Duration.ofSeconds(1));
        assertFalse(Game.shows(screen, title));
        assertEquals(app.getString(R.string.gaming_toast_tips_when_mobile_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadRoundTripShowsTheWeakNetworkNotice() throws Exception {
        View screen = Game.start("net-weak").getWindow().getDecorView();
        RemotePeer far = Game.peer();
        // at the limit (weak_net_normal_delay_time, 65 ms) the network is not weak
        far.setStream(30, 65);
        Host.run(Duration.ofSeconds(3));
        View notice = screen.findViewById(R.id.gaming_weak_net_tips_text);
        assertFalse(notice != null && notice.isShown());

        far.setStream(30, 66);
        assertTrue(Host.runUntil(() -> screen.findViewById(R.id.gaming_weak_net_tips_text).isShown(), Duration.ofSeconds(5)));
    }

    @Test
    public void aDroppedGatewayIsReconnected() throws Exception {
        Game.start("net-drop");
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        assertTrue(server.gatewayConnected(user));

        server.dropGateway(user, false);

        assertTrue(Host.runUntil(() -> server.gatewayConnected(user), Duration.ofSeconds(10)));
    }

    @Test
    public void reconnectAttemptsEndInTheReconnectPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View screen = Game.start("net-down").getWindow().getDecorView();
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        String prompt = app.getString(R.string.gaming_mobile_poor_net_reconnect);

        server.dropGateway(user, true);
        // the app retries a while before it gives up and asks the user
        Host.run(Duration.ofSeconds(5));
        assertFalse(Game.shows(screen, prompt));
        assertTrue(Game.waitFor(prompt, Duration.ofSeconds(60)));

        server.dropGateway(null, false);
        withText(screen, app.getString(R.string.gaming_reconnect)).performClick();
        assertTrue(Host.runUntil(() -> server.gatewayConnected(user), Duration.ofSeconds(10)));
    }

    /** Makes the network of the type the active one and sends the connectivity broadcast. */
    private static void switchTo(int type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        Host.run(Duration.ofMillis(300));
    }

    /** The shown TextView in the tree that reads the text, or null. */
    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
