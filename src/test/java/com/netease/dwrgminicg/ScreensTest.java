/*
 * Robolectric checks that each family of screens opens through the app's own entry points and that
 * a known view id of its layout is present. The home test works on one launched activity step by
 * step, finding each dialog or fragment by the latest dialog shown or by its fragment tag. For
 * that reason the order of its steps matters. The game test signs out, launches, waits for the
 * ConfirmDialog, starts the game through Host, taps the ball, and always ends the game in a
 * finally block.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.activity.MiniActivity;
import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.netease.android.cloudgame.gaming.view.menu.BallView;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.FaqFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Each family of screens and dialogs opens through the code that uses it, and its layout inflates. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Starts the shared server before any test launches the app, so the app reads its address.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /** Quick start, announcements, user centre, help, the launcher page's recharge, share, the wallet login. */
    @Test
    public void theHomeScreensInflate() throws Exception {
        Host.idleLauncher();
        Activity home = Host.launch();
        assertNotNull(home.findViewById(R.id.mini_go_login));
        Host.signIn(home, "screens");
        FaqTest.declineStart();

        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        panel.binding.icon.performClick();
        Host.run(Duration.ofSeconds(1));
        // The announcement dialog is found by its fragment tag; requireView throws if the fragment
        // has no view.
        DialogFragment announcements = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("AnnouncementDialog");
        assertNotNull(announcements.requireView().findViewById(R.id.anno_item_list));
        // Dismissed so the next panel clicks act on the home screen and not on this dialog.
        announcements.dismiss();

        panel.binding.avatarIcon.performClick();
        // Polls through LoginTest.until until the account view is attached to the activity's
        // hierarchy.
        assertTrue(LoginTest.until(() -> home.findViewById(R.id.mini_account) != null));
        home.findViewById(R.id.mini_user_history).performClick();
        assertTrue(LoginTest.until(() -> home.findViewById(R.id.mini_user_info_time_obtain_list) != null));

        panel.binding.logoIcon.performClick();
        Host.run(Duration.ofSeconds(1));
        // The help fragment is registered under its class name as tag.
        FaqFragment faq = (FaqFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(FaqFragment.class.getName());
        assertNotNull(faq.requireView().findViewById(R.id.gaming_rv_questions));

        // A separate MiniActivity is built for the launcher page; calling vip on its cover view
        // opens the recharge dialog.
        MiniActivity mini = Robolectric.buildActivity(MiniActivity.class).setup().get();
        assertNotNull(mini.findViewById(R.id.app_cover));
        mini.vip(mini.coverView);
        Host.run(Duration.ofSeconds(2));
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertNotNull(recharge.findViewById(R.id.recharge_tab));

        // Link share (type 1) with only the copy channel; the callback overrides nothing because
        // only the dialog's grid is checked.
        AppHolder.getSessionManager().share(home, "{\"type\":1,\"title\":\"t\",\"url\":\"https://example.org\",\"channel\":[\"CGCopy\"]}",
                new ShareStruct.ShareCallback() {
                });
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.enhance_share_grid));

        // The switchAccount route starts the wallet's account page from home; its intent is taken
        // from home's shadow and built into the activity.
        ControllerRouter.route("switchAccount", home, new JSONObject(), result -> { });
        Activity wallet = Robolectric.buildActivity(AccountManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(LoginTest.until(() -> wallet.findViewById(R.id.etAccount) != null));
    }

    /** The game-start confirmation, the game page (after the queue's ticket dialog), its ball, the menu and its quality choices. */
    @Test
    public void theGameScreensInflate() throws Exception {
        // The finally block runs Game.end even when an assertion fails, after Game.screen has been
        // set to the game activity.
        try {
            Host.signOut();
            Activity game = Host.launch();
            Host.signedIn(game, "screens-player");
            // Waits up to 10 s for the game-start confirmation to be the latest dialog.
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, Duration.ofSeconds(10)));
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
            Host.startGame(game);
            Game.screen = game;
            assertNotNull(game.findViewById(R.id.gaming_mobile_input_view));
            View ball = Host.find(game.getWindow().getDecorView(), BallView.class);
            assertNotNull(ball.findViewById(R.id.gaming_ball_center));
            // A down and an up at (5,5), 50 ms apart, form a tap on the ball; the 300 ms run lets
            // the menu show.
            long t = SystemClock.uptimeMillis();
            ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            Host.run(Duration.ofMillis(300));
            assertTrue(game.findViewById(R.id.gaming_mobile_view_menu_layout).isShown());
            assertNotNull(game.findViewById(R.id.gaming_mobile_view_menu_check_high));
        } finally {
            Game.end();
        }
    }
}
