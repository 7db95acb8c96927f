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
        Game.end();
    }

    @Test
    public void anIdleUserSeesTheTipAndIsQuit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Game.start("idle-user");

        assertTrue(Game.waitFor(app.getString(R.string.general_are_you_playing, TimeFormat.formatDuration(3000L)), Duration.ofSeconds(4)));
        String user = PushPersistence.getInstance().getUid();
        assertTrue(StandIn.server().isPlaying(user));
        assertTrue(Game.waitFor(app.getString(R.string.gaming_idle_quit_game_tip), Duration.ofSeconds(5)));
        assertFalse(StandIn.server().isPlaying(user));
    }
}
