package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.db.CacheDataBase;
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.GameConfigService;
import com.netease.ncg.hex.GameQueueResultDialog;
import com.netease.ncg.hex.MobileGameFragment;
import com.netease.ncg.hex.PermissionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * Lets what the test's last step posted run (a test's main looper ends with it: a sign-out
     * whose database close never ran leaves that database to the next test), and seeds the server again.
     */
    @After
    public void settle() throws Exception {
        Host.run(Duration.ofMillis(500));
        StandInServer server = StandIn.server();
        server.queueAhead = 2;
        server.newUserFreeTime = 3600;
        server.setGame("coins_consume", 0);
        server.setGame("stopped", false);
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

    /** Any other failure of the start shows its message as the launch error toast: here the game under maintenance. */
    @Test
    public void aGameUnderMaintenanceEndsTheStartWithTheErrorToast() throws Exception {
        StandIn.server().setGame("stopped", true);
        Activity home = Host.launch();
        Host.signedIn(home, "maintenance");

        assertTrue(until(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.FAIL));
        assertEquals("游戏维护中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * No time left: the enqueue is refused (1208) with the no-time dialog and the server's
     * message, and no error toast; closing it ends the start (the code signs the account out).
     */
    @Test
    public void noTimeLeftIsRefusedWithTheNoTimeDialogAndNoToast() throws Exception {
        StandIn.server().newUserFreeTime = 0;
        Activity home = Host.launch();
        Host.signedIn(home, "no-time");

        startDialog().sureView.performClick();

        assertTrue(until(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.FAIL));
        ConfirmDialog noTime = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.gaming_payment_title_no_time), noTime.titleView.getText().toString());
        assertEquals("时长不足", noTime.messageView.getText().toString());
        assertNotEquals("时长不足", ShadowToast.getTextOfLatestToast());
        noTime.cancelView.performClick();
        TextView hint = home.findViewById(R.id.mini_go_login_text);
        assertTrue(until(() -> hint.getVisibility() == View.VISIBLE && home.getString(R.string.mini_click_to_login).contentEquals(hint.getText())));
    }

    /** A queue the server fails shows its error in the queue dialog, without an error toast. */
    @Test
    public void aFailedQueueShowsItsErrorWithoutAToast() throws Exception {
        StandInServer server = StandIn.server();
        server.queueAhead = 100;
        Activity home = Host.launch();
        Host.signedIn(home, "queue-fails");
        startDialog().sureView.performClick();
        assertTrue(until(() -> queueDialog() != null));

        server.failQueue(AccountPrefUtil.getInstance().getUid());

        assertTrue(until(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.FAIL));
        String failed = home.getString(R.string.gaming_queue_fail_tip);
        assertTrue(until(() -> failed.contentEquals(queueDialog().binding.hintText.getText())));
        assertEquals(View.GONE, queueDialog().binding.primaryButton.getVisibility());
        assertNotEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Leaving the queue ends the start; the next start goes to the queue without asking again
     * for the same price, but a changed price is asked for again.
     */
    @Test
    public void aLeftQueueEndsTheStartAndAChangedPriceIsAskedForAgain() throws Exception {
        Activity home = priceConfirmed("price-change");

        home.findViewById(R.id.mini_go_login).performClick();
        assertTrue(until(() -> queueDialog() != null));
        leaveQueue();

        StandIn.server().setGame("coins_consume", 2);
        home.findViewById(R.id.mini_go_login).performClick();
        ConfirmDialog asked = startDialog();
        assertTrue(asked.messageView.getText().toString().startsWith("本游戏每分钟消耗2云币"));
        asked.cancelView.performClick();
        assertTrue(until(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.IDLE));
    }

    /**
     * A confirmed price is the account's own: after sign-out, a write still running reopens the
     * account's database, and that database is not handed to the next user, who is asked.
     */
    @Test
    public void aConfirmationIsNotTakenOverByTheNextUser() throws Exception {
        Activity home = priceConfirmed("price-first");
        CacheDataBase first = CacheDataBase.instance;
        Host.signOut();

        first.getOpenHelper().getWritableDatabase();
        Host.run(Duration.ofMillis(300));
        assertNull(PermissionManager.getService(GameConfigService.class).dao);
        home = Host.launch();
        Host.signedIn(home, "price-next");
        startDialog().cancelView.performClick();
    }

    /** Signed in as the account, confirms the game start's price and leaves the queue it joined. */
    private static Activity priceConfirmed(String account) throws Exception {
        StandIn.server().queueAhead = 100;
        Activity home = Host.launch();
        Host.signedIn(home, account);
        // the confirmation is kept in the account's cache database, which the host may open only after the first ask
        assertTrue(until(() -> PermissionManager.getService(GameConfigService.class).dao != null));
        startDialog().sureView.performClick();
        leaveQueue();
        return home;
    }

    /** Taps the queue dialog's exit: the server's queue ends and so does the start. */
    private static void leaveQueue() throws Exception {
        assertTrue(until(() -> queueDialog() != null));
        queueDialog().binding.secondaryButton.performClick();
        assertTrue(until(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.IDLE && queueDialog() == null));
    }

    /** The game-start confirmation of the price and free time, once it shows. */
    private static ConfirmDialog startDialog() throws Exception {
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()));
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    private static GameQueueResultDialog queueDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof GameQueueResultDialog && latest.isShowing() ? (GameQueueResultDialog) latest : null;
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        return Host.runUntil(condition, Duration.ofSeconds(40));
    }
}
