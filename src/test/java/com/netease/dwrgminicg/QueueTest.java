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

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.MobileGameFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void noTimeLeftIsRefusedThenAStartQueuesAndOpensTheGameWithTheTicket() throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, "alice");
        String user = AccountPrefUtil.getInstance().getUid();
        TextView hint = home.findViewById(R.id.mini_go_login_text);

        // No time left: the enqueue is refused (1208) with a dialog and no toast.
        StandIn.server().setFreeTime(user, 0);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        Host.runUntil(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.FAIL, Duration.ofSeconds(20));
        assertEquals(GameLauncher.noTimeCode, GameLauncher.defaultLauncher.statusInfo.code);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("时长不足", ((TextView) refused.findViewById(R.id.dialog_message)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        assertNotEquals(View.VISIBLE, hint.getVisibility());
        refused.findViewById(R.id.dialog_cancel).performClick();
        Host.run(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, hint.getVisibility());

        // With time: the start is tested, queued and opens the game on the ticket.
        StandIn.server().setFreeTime(user, 3600);
        ShadowDialog.reset();
        home.findViewById(R.id.mini_go_login).performClick();
        Host.run(Duration.ofSeconds(2));
        Host.startGame(home);

        assertEquals(GameLauncher.LauncherStatus.SUCCESS, GameLauncher.defaultLauncher.status);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MobileGameFragment && f.isAdded()));
        Host.endGame();
    }
}
