package com.netease.dwrgminicg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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

    private Game() {
    }
}
