package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.ncg.hex.MobileGameFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void aStartIsTestedQueuedAndOpensTheGameWithTheTicket() throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, "alice");

        Host.startGame(home);

        assertEquals(GameLauncher.LauncherStatus.SUCCESS, GameLauncher.defaultLauncher.status);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MobileGameFragment && f.isAdded()));
        Host.endGame();
    }
}
