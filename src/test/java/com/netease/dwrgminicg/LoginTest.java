package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.ConfirmDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void signInFromTheQuickStartPageLeadsToTheGameStart() throws Exception {
        Activity home = Host.launch();
        assertFalse(AccountPrefUtil.getInstance().isLoggedIn());

        Host.signIn(home, "alice");

        assertTrue(until(() -> AccountPrefUtil.getInstance().isLoggedIn()));
        assertTrue(until(() -> ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The user panel's log-out confirms, signs the account out and opens the sign-in for the next one. */
    @Test
    public void logOutFromTheUserPanelSwitchesToAnotherAccount() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "alice");
        assertTrue(until(() -> AccountPrefUtil.getInstance().isLoggedIn()));
        String alice = AccountPrefUtil.getInstance().getUid();
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        assertTrue(until(() -> panel.binding.cancelText.getVisibility() == View.VISIBLE && panel.binding.nameText.length() > 0));
        String aliceName = panel.binding.nameText.getText().toString();

        panel.binding.cancelText.performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && "\u9000\u51fa\u767b\u5f55".contentEquals(((ConfirmDialog) ShadowDialog.getLatestDialog()).titleView.getText())));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).sureView.performClick();
        assertTrue(until(() -> !AccountPrefUtil.getInstance().isLoggedIn()));
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Sign in".contentEquals(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText())));
        AlertDialog signIn = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Host.find(signIn.getWindow().getDecorView(), EditText.class).setText("bob");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(until(() -> AccountPrefUtil.getInstance().isLoggedIn()));
        assertNotEquals(alice, AccountPrefUtil.getInstance().getUid());
        assertTrue(until(() -> panel.binding.nameText.length() > 0 && !aliceName.contentEquals(panel.binding.nameText.getText())));
    }

    /** The session is kept: the app started again checks the account and goes on to the game start without a sign-in. */
    @Test
    public void theSessionIsKeptWhenTheAppStartsAgain() throws Exception {
        Host.signIn(Host.launch(), "dave");
        assertTrue(until(() -> AccountPrefUtil.getInstance().isLoggedIn()));
        String uid = AccountPrefUtil.getInstance().getUid();
        assertTrue(until(() -> Host.showingWith(R.id.dialog_sure) instanceof ConfirmDialog));
        Object firstStart = Host.showingWith(R.id.dialog_sure);
        Object signIn = ShadowAlertDialog.getLatestAlertDialog();

        Host.idleLauncher(); // the start that the sign-in began ends with the old process
        Host.start();

        assertTrue(until(() -> Host.showingWith(R.id.dialog_sure) != firstStart && Host.showingWith(R.id.dialog_sure) instanceof ConfirmDialog));
        assertSame(signIn, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(uid, AccountPrefUtil.getInstance().getUid());
    }

    /** Another device signing in to the account: the push server's kick signs this one out. */
    @Test
    public void aKickFromAnotherDeviceSignsOut() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "carol");
        assertTrue(until(() -> AccountPrefUtil.getInstance().isLoggedIn()));
        String uid = AccountPrefUtil.getInstance().getUid();

        StandInServer server = StandIn.server();

        // sent again until it arrives: the push connection may not be up yet
        assertTrue(until(() -> {
            server.sendPush(uid, "cancellation_by_other_endpoint", Collections.singletonMap("user_id", uid));
            return !AccountPrefUtil.getInstance().isLoggedIn();
        }));
        assertEquals(home.getString(R.string.common_login_token_invalid), ShadowToast.getTextOfLatestToast());
    }

    /** disable_login naming the MPay login takes the guest way out of the sign-in; an empty account signs nobody in. */
    @Test
    public void disabledLoginAndAnEmptyAccount() throws Exception {
        StandIn.server().setSetting("disable_login", "guest", "guest,dwrg_mini_mpay");
        try {
            Activity home = Host.launch();
            Host.signIn(home, "  ");
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
            assertFalse(AccountPrefUtil.getInstance().isLoggedIn());
        } finally {
            StandIn.server().setSetting("disable_login", "guest", "guest");
        }
    }

    /** Runs the main looper until the condition holds, for at most a minute (the machine may be busy). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        return Host.runUntil(condition, Duration.ofMinutes(1));
    }
}
