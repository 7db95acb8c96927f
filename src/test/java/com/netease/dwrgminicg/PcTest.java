package com.netease.dwrgminicg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.GameServiceApi;
import com.netease.ncg.hex.ServiceLocator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.webrtcncg.RemotePeer;

import java.time.Duration;

/** A PC game is played with the phone held sideways: its input view reports a landscape size only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PcTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    /**
     * From the app's start, signed in (the mobile game's start confirmation declined), starts the
     * PC game as the queue dialog's button does: the game service's start with the game's code and
     * type. The queue's ticket is taken by a second start, which finds it and opens the game.
     */
    static Activity startPc(String account) throws Exception {
        Game.signOut();
        Activity home = Host.launch();
        Host.signedIn(home, account);
        Dialog mobile = ShadowDialog.getLatestDialog();
        if (mobile != null && mobile.isShowing()) {
            mobile.findViewById(R.id.dialog_cancel).performClick();
        }
        Host.run(Duration.ofMillis(300));
        GameServiceApi games = ServiceLocator.get(GameServiceApi.class);
        games.startPayWithParams(home, StandInServer.PC_GAME_CODE, "pc", "queue_dialog");
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != mobile && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        Host.runUntil(() -> GameLauncher.DefaultLauncher.playingService().ticketLive.getValue() != null, Duration.ofSeconds(20));
        games.startPayWithParams(home, StandInServer.PC_GAME_CODE, "pc", "queue_dialog");
        Host.runUntil(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.SUCCESS, Duration.ofSeconds(20));
        Host.run(Duration.ofSeconds(1));
        Game.screen = home;
        return home;
    }

    @Test
    public void aPcGameOpensItsSessionOnTheGateway() throws Exception {
        Activity home = startPc("pc-user");
        Host.runUntil(() -> RemotePeer.last() != null && RemotePeer.last().isConnected(), Duration.ofSeconds(20));
        assertTrue(RemotePeer.last().isConnected());
        assertTrue(Host.find(home.getWindow().getDecorView(), InputView.class).isShown());
    }

    @Test
    public void backAsksBeforeQuittingAndQuittingReleasesTheGame() throws Exception {
        Activity home = startPc("pc-quit");
        String user = AccountPrefUtil.getInstance().getUid();
        assertTrue(StandIn.server().isPlaying(user));
        home.onBackPressed();
        Host.run(Duration.ofMillis(300));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing() && Game.shows(quit.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.gaming_quit_title_dc)));

        // quitting hands the game back to the server, then closes the game page
        quit.findViewById(R.id.dialog_sure).performClick();
        Host.runUntil(() -> Host.find(home.getWindow().getDecorView(), InputView.class) == null, Duration.ofSeconds(10));
        assertFalse(StandIn.server().isPlaying(user));
        assertNull(Host.find(home.getWindow().getDecorView(), InputView.class));
        assertFalse(home.isFinishing());
    }
}
