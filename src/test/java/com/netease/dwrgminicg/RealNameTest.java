package com.netease.dwrgminicg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.CloudMessageRouter;
import com.netease.ncg.hex.MobileGameFragment;
import com.netease.ncg.hex.TextDecoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.webrtcncg.RemotePeer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The real-name gate of the game's own sign-in in a session (LoginTest's sign-in, here in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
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

            assertTrue(LoginTest.until(gameSignedIn));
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
            assertTrue(LoginTest.until(() -> pages.getFragments().stream().noneMatch(page -> page instanceof MobileGameFragment && page.isAdded())));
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
        assertTrue(LoginTest.until(() -> RemotePeer.last() != null && RemotePeer.last().isConnected()));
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
        assertTrue(LoginTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Submit".contentEquals(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText())));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
