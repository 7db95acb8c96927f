/*
 * Checks the in-game menu that the floating ball opens. It covers picking image qualities, the
 * back-press quit dialog, the restart confirmation, the Blu-ray offer for a free user, and the
 * auto-quality entry appearing after a server push. The class writes the auto-quality setting once
 * before its tests and clears it after all of them. Each test starts a game under its own user,
 * and the @After method ends it. The openMenu method is shared: it taps the ball with a down/up
 * touch pair and asserts that the menu layout shows before the test goes on.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.app.Activity;
import android.app.Dialog;
import com.netease.android.cloudgame.gaming.view.menu.BallView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Written once for the whole class, not per test.
        StandIn.server().setSetting("mini", "auto_image_quality", 1);
    }

    @AfterClass
    public static void restore() throws Exception {
        StandIn.server().setSetting("mini", "auto_image_quality", null);
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void ballOpensTheMenuAndPicksAQuality() throws Exception {
        Activity game = Game.start("menu-user");
        openMenu(game);

        View high = game.findViewById(R.id.gaming_mobile_view_menu_check_high);
        high.performClick();
        // One second for the quality change to get its answer and show the success toast.
        Host.run(Duration.ofSeconds(1));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gaming_quality_success), ShadowToast.getTextOfLatestToast());
        assertTrue(high.isSelected());
        // the picked quality shows in another colour than the others
        View low = game.findViewById(R.id.gaming_mobile_view_menu_check_low);
        // getCurrent gives the drawable for each view's present state. The selected entry's fill
        // colour must differ from the unselected low entry's.
        GradientDrawable picked = (GradientDrawable) high.getBackground().getCurrent();
        GradientDrawable other = (GradientDrawable) low.getBackground().getCurrent();
        assertNotEquals(other.getColor().getDefaultColor(), picked.getColor().getDefaultColor());
    }

    /** Back on the game page asks first; leaving hands the game back to the server and closes the page. */
    @Test
    public void backAsksBeforeQuittingAndQuittingReleasesTheGame() throws Exception {
        Activity game = Game.start("menu-quit-user");
        String user = AccountPrefUtil.getInstance().getUid();
        game.onBackPressed();
        Host.run(Duration.ofMillis(300));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing() && Game.shows(quit.getWindow().getDecorView(), game.getString(R.string.gaming_quit_title_dc)));
        // While the quit dialog only asks, the server still counts the user as playing.
        assertTrue(StandIn.server().isPlaying(user));

        quit.findViewById(R.id.dialog_sure).performClick();
        // The mobile input view disappearing is the sign that the game page has closed.
        assertTrue(Host.runUntil(() -> game.findViewById(R.id.gaming_mobile_input_view) == null, Duration.ofSeconds(10)));
        assertFalse(StandIn.server().isPlaying(user));
    }

    /** With the setting naming the ball, the menu's restart entry asks: cancel keeps the game as it is, confirming restarts it. */
    @Test
    public void restartFromTheMenuAsksFirst() throws Exception {
        // The try/finally resets this setting even when an assertion fails, so later tests see it
        // cleared.
        StandIn.server().setSetting("mini", "new_restart_game_switch", "ball,feedback");
        try {
            Activity game = Game.start("menu-restart-user");
            String user = AccountPrefUtil.getInstance().getUid();
            StandInServer server = StandIn.server();
            openMenu(game);
            game.findViewById(R.id.gaming_mobile_view_menu_restart).performClick();
            Host.run(Duration.ofMillis(300));
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing() && Game.shows(ask.getWindow().getDecorView(), game.getString(R.string.gaming_restart_game_title)));
            ask.findViewById(R.id.dialog_cancel).performClick();
            Host.run(Duration.ofSeconds(1));
            // Cancelling must leave the restart count at 0. The one-second run gives any wrongly
            // sent restart time to arrive.
            assertEquals(0, server.restartsOf(user));

            // openMenu asserts again that the menu shows before the restart entry is tapped the
            // second time.
            openMenu(game);
            game.findViewById(R.id.gaming_mobile_view_menu_restart).performClick();
            Host.run(Duration.ofMillis(300));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
            // Exactly one restart, the confirmed one, and the game keeps running through it.
            assertTrue(Host.runUntil(() -> server.restartsOf(user) == 1, Duration.ofSeconds(10)));
            assertTrue(server.isPlaying(user));
        } finally {
            StandIn.server().setSetting("mini", "new_restart_game_switch", null);
        }
    }

    @Test
    public void blurayIsOfferedAsMembershipToAFreeUser() throws Exception {
        Activity game = Game.start("menu-free-user");
        // the game screen's time check has read the user's info (no Blu-ray for a free user)
        Host.run(Duration.ofSeconds(2));
        openMenu(game);
        View bluray = game.findViewById(R.id.gaming_mobile_view_menu_check_bul_ray);
        bluray.performClick();

        assertTrue(Game.waitFor(game.getString(R.string.gaming_enjoy_blu_ray_need_vip), Duration.ofSeconds(5)));
        // A free user gets the membership prompt, and Blu-ray stays unselected.
        assertFalse(bluray.isSelected());
    }

    @Test
    public void autoQualityShowsOnItsPushAndIsPicked() throws Exception {
        Activity game = Game.start("menu-auto-user");
        openMenu(game);
        View auto = game.findViewById(R.id.gaming_mobile_view_menu_check_auto);
        // The auto entry stays gone until the bitrate_control_enabled push arrives.
        assertEquals(View.GONE, auto.getVisibility());

        StandIn.server().sendPush(AccountPrefUtil.getInstance().getUid(), "bitrate_control_enabled", Map.of());
        // The wait's result is not checked. The assertEquals that follows reports the visibility
        // if it never changed.
        Host.runUntil(() -> auto.getVisibility() == View.VISIBLE, Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, auto.getVisibility());
        auto.performClick();
        // Selection comes from the quality change's answer, not from the click itself, so the test
        // waits for it up to 5 seconds.
        Host.runUntil(auto::isSelected, Duration.ofSeconds(5));

        assertTrue(auto.isSelected());
        assertEquals(game.getString(R.string.gaming_quality_success), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the floating ball, which opens the menu. */
    static void openMenu(Activity game) throws Exception {
        View ball = Host.find(game.getWindow().getDecorView(), BallView.class);
        // Both events share the same down time t, and the up comes 50 ms later at the same point
        // (5, 5), so the ball sees a short tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // 300 ms for the menu to open before its layout is checked.
        Host.run(Duration.ofMillis(300));
        assertTrue(game.findViewById(R.id.gaming_mobile_view_menu_layout).isShown());
    }
}
