package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.app.Activity;
import com.netease.android.cloudgame.gaming.view.menu.BallView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void ballOpensTheMenuAndPicksAQuality() throws Exception {
        Activity game = Game.start("menu-user");
        View ball = Host.find(game.getWindow().getDecorView(), BallView.class);
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.run(Duration.ofMillis(300));
        assertTrue(game.findViewById(R.id.gaming_mobile_view_menu_layout).isShown());

        View high = game.findViewById(R.id.gaming_mobile_view_menu_check_high);
        high.performClick();
        Host.run(Duration.ofSeconds(1));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gaming_quality_success), ShadowToast.getTextOfLatestToast());
        assertTrue(high.isSelected());
    }
}
