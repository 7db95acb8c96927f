package com.netease.dwrgminicg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.GameServiceApi;
import com.netease.ncg.hex.ServiceLocator;

import org.webrtcncg.RemotePeer;

import java.time.Duration;

/**
 * Opens the game screen as the user does: from the app's start, signed in, the game-start
 * confirmation, the queue and its ticket (Host.startGame); the home screen then hosts the game page.
 */
final class Game {
    static Activity screen;

    static Activity start(String account) throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, account);
        Host.startGame(home);
        screen = home;
        return home;
    }

    /**
     * From the app's start, signed in (the mobile game's start confirmation declined), starts the
     * PC game as the queue dialog's button does: the game service's start with the game's code and
     * type. The queue's ticket is taken by a second start, which finds it and opens the game. A PC
     * game's input view reports a landscape size only: its tests run with the phone sideways.
     */
    static Activity startPc(String account) throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, account);
        GameLauncher.DefaultLauncher launcher = GameLauncher.defaultLauncher;
        // a new account is asked to confirm the mobile game's start (slow to come on a busy machine)
        Host.runUntil(() -> launcher.status == GameLauncher.LauncherStatus.PENDING
                && Host.showingWith(R.id.dialog_cancel) != null, Duration.ofSeconds(20));
        Host.showingWith(R.id.dialog_cancel).findViewById(R.id.dialog_cancel).performClick();
        Host.runUntil(() -> launcher.status == GameLauncher.LauncherStatus.IDLE, Duration.ofSeconds(10));
        GameServiceApi games = ServiceLocator.get(GameServiceApi.class);
        games.startPayWithParams(home, StandInServer.PC_GAME_CODE, "pc", "queue_dialog");
        // the price and free time are asked only when they were not confirmed before
        Host.runUntil(() -> Host.showingWith(R.id.dialog_sure) != null || launcher.status == GameLauncher.LauncherStatus.QUEUING, Duration.ofSeconds(10));
        Dialog price = Host.showingWith(R.id.dialog_sure);
        if (price != null) {
            price.findViewById(R.id.dialog_sure).performClick();
        }
        Host.runUntil(() -> GameLauncher.DefaultLauncher.playingService().ticketLive.getValue() != null, Duration.ofSeconds(20));
        // the ticket's offer (PushActivity) is left: its answer would start the app's own game
        Host.run(Duration.ofMillis(300));
        while (shadowOf(home).getNextStartedActivity() != null) {
            Host.run(Duration.ofMillis(50));
        }
        games.startPayWithParams(home, StandInServer.PC_GAME_CODE, "pc", "queue_dialog");
        Host.runUntil(() -> launcher.status == GameLauncher.LauncherStatus.SUCCESS, Duration.ofSeconds(20));
        Host.run(Duration.ofSeconds(1));
        screen = home;
        return home;
    }

    /** Closes the game screen and signs out, so that the next test starts signed out. */
    static void end() throws Exception {
        Host.endGame();
        Host.signOut();
    }

    /** Whether a shown TextView in the tree reads the text. */
    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the game screen shows the text, for at most the given time. */
    static boolean waitFor(String text, Duration most) throws InterruptedException {
        long end = System.currentTimeMillis() + most.toMillis();
        while (System.currentTimeMillis() < end) {
            if (shows(screen.getWindow().getDecorView(), text)) {
                return true;
            }
            Host.run(Duration.ofMillis(100));
        }
        return false;
    }

    /** The media server's end of the game's peer connection, once the game's answer connected it. */
    static RemotePeer peer() throws InterruptedException {
        Host.runUntil(() -> RemotePeer.last() != null && RemotePeer.last().isConnected(), Duration.ofSeconds(20));
        return RemotePeer.last();
    }

    /** Opens the menu from the ball and taps the entry; returns the panel of the type that the menu then shows. */
    static <T extends View> T panel(Activity game, int entry, Class<T> type) throws Exception {
        MenuTest.openMenu(game);
        game.findViewById(entry).performClick();
        Host.run(Duration.ofMillis(500));
        return Host.find(game.findViewById(R.id.gaming_mobile_view_menu_content_layout), type);
    }

    private Game() {
    }
}
