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
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.CloudMessageRouter;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.MobileGameFragment;
import com.netease.ncg.hex.TextDecoder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtcncg.RemotePeer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * Tests share the app's singletons: each starts signed out, by the quit path the app itself
     * takes, with the launcher idle as a new process has it (an earlier test may leave a start pending).
     */
    @Before
    public void signedOut() throws Exception {
        Host.signOut();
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
        // Nothing in the tree places the panel on a page; it is shown here as its host would.
        UserInfoView panel = new UserInfoView(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(panel);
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

    /**
     * In a game, the game's own sign-in call ("login" on the data channel) waits for the real
     * name: MPay's real-name dialog asks for it, and only once it is entered does the game get
     * the sign-in.
     */
    @Test
    public void theGamesLoginWaitsForTheRealName() throws Exception {
        Game.start("erin");
        try {
            BooleanSupplier gameSignedIn = loginFromTheGame();
            AlertDialog realName = realNameDialog();
            assertFalse(gameSignedIn.getAsBoolean());
            ViewGroup fields = (ViewGroup) Host.find(realName.getWindow().getDecorView(), EditText.class).getParent();
            ((EditText) fields.getChildAt(0)).setText("Erin");
            ((EditText) fields.getChildAt(1)).setText("110101199001010000");
            realName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(until(gameSignedIn));
        } finally {
            Game.end();
        }
    }

    /** A real name refused (the dialog cancelled) closes the game's page. */
    @Test
    public void aRefusedRealNameClosesTheGame() throws Exception {
        Activity screen = Game.start("frank");
        try {
            loginFromTheGame();
            realNameDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            FragmentManager pages = ((FragmentActivity) screen).getSupportFragmentManager();
            assertTrue(until(() -> pages.getFragments().stream().noneMatch(page -> page instanceof MobileGameFragment && page.isAdded())));
        } finally {
            Game.end();
        }
    }

    /**
     * The game's side of the data channel sends its "login" call (type 9 business messages, as
     * the game's gateway hands them on); the answer is whether the game has got the sign-in
     * (onLoginSuccess in the business messages, type 15, sent back on the data channel or the gateway).
     */
    static BooleanSupplier loginFromTheGame() throws Exception {
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        assertTrue(until(() -> RemotePeer.last() != null && RemotePeer.last().isConnected()));
        List<String> sent = new CopyOnWriteArrayList<>();
        RemotePeer.last().setListener(sent::add);
        int[] seen = {server.gameInputs(user).size()};
        List<String> toGame = new ArrayList<>();
        CloudMessageRouter game = new CloudMessageRouter();
        game.setListener(new TextDecoder.DecodeListener() {
            @Override
            public void onSuccess(String text) {
                toGame.add(text);
            }

            @Override
            public void onError(String chunk) {
                server.sendGameInput(user, "9 " + chunk);
            }
        });
        // numbered from the time, as the app's own reporter does (a number seen before is dropped as a repeat)
        game.showText("{\"m\":\"login\",\"t\":" + System.currentTimeMillis() + "}");
        return () -> {
            List<String> all = new ArrayList<>(sent);
            sent.removeAll(all);
            List<String> onGateway = server.gameInputs(user);
            all.addAll(onGateway.subList(seen[0], onGateway.size()));
            seen[0] = onGateway.size();
            all.stream().filter(m -> m.startsWith("15 ")).forEach(m -> game.decode(m.substring(3)));
            return toGame.stream().anyMatch(t -> t.contains("\"onLoginSuccess\""));
        };
    }

    /** MPay's real-name dialog, once it shows. */
    static AlertDialog realNameDialog() throws Exception {
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Submit".contentEquals(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText())));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper until the condition holds, for at most a minute (the machine may be busy). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        return Host.runUntil(condition, Duration.ofMinutes(1));
    }
}
