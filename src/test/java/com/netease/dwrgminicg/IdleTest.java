package com.netease.dwrgminicg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.app.Activity;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.TimeFormat;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IdleTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server().setSetting("customize_non_op_time", StandInServer.GAME_CODE, "5000");
        StandIn.server().setSetting("customize_non_op_notice_time", StandInServer.GAME_CODE, "3000");
    }

    @AfterClass
    public static void restore() throws Exception {
        StandIn.server().setSetting("customize_non_op_time", StandInServer.GAME_CODE, null);
        StandIn.server().setSetting("customize_non_op_notice_time", StandInServer.GAME_CODE, null);
    }

    @After
    public void leave() throws Exception {
        // Runs even when an assertion fails, so no game is left running into the next test's
        // Game.start.
        Game.end();
    }

    @Test
    public void anIdleUserSeesTheTipAndIsQuit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Game.start("idle-user");

        // The tip must show while the server still counts the user as playing. Only the later quit
        // tip comes with the session ended.
        assertTrue(Game.waitFor(app.getString(R.string.general_are_you_playing, TimeFormat.formatDuration(3000L)), Duration.ofSeconds(10)));
        String user = PushPersistence.getInstance().getUid();
        assertTrue(StandIn.server().isPlaying(user));
        assertTrue(Game.waitFor(app.getString(R.string.gaming_idle_quit_game_tip), Duration.ofSeconds(15)));
        assertFalse(StandIn.server().isPlaying(user));
    }

    @Test
    public void inputPushesTheTipBackAndTakesItAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Game.start("idle-input-user");
        String user = PushPersistence.getInstance().getUid();
        String tip = app.getString(R.string.general_are_you_playing, TimeFormat.formatDuration(3000L));

        // input now and then: no tip for longer than the idle time
        for (int i = 0; i < 16; i++) {
            StandIn.server().sendPush(user, "input_action", Map.of("count", 1));
            assertFalse(Game.waitFor(tip, Duration.ofMillis(500)));
        }
        // Once the pushes stop, the tip must come back within 20 seconds.
        assertTrue(Game.waitFor(tip, Duration.ofSeconds(20)));
        // input while the tip shows takes it away and stops its quit countdown: the next idle
        // period's tip comes with the game still running
        StandIn.server().sendPush(user, "input_action", Map.of("count", 1));
        assertTrue(Host.runUntil(() -> !Game.shows(Game.screen.getWindow().getDecorView(), tip), Duration.ofSeconds(5)));
        assertTrue(Game.waitFor(tip, Duration.ofSeconds(20)));
        // The game still running after the second tip shows that the first tip's quit countdown
        // was stopped.
        assertTrue(StandIn.server().isPlaying(user));
    }
}
