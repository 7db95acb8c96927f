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
    public void startAGameQueuesAndOpensTheGameWithTheTicket() throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, "alice");

        Host.startGame(home);

        assertEquals(GameLauncher.LauncherStatus.SUCCESS, GameLauncher.defaultLauncher.status);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MobileGameFragment && f.isAdded()));
        Host.endGame();
    }

    @Test
    public void aUserWithNoTimeLeftIsRefusedWithoutAToastAndMayStartAgain() throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, "carol");
        String user = AccountPrefUtil.getInstance().getUid();
        StandIn.server().setFreeTime(user, 0);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        for (int i = 0; i < 100 && GameLauncher.defaultLauncher.status != GameLauncher.LauncherStatus.FAIL; i++) {
            Host.run(Duration.ofMillis(100));
        }

        GameLauncher.StatusInfo info = GameLauncher.defaultLauncher.statusInfo;
        assertEquals(GameLauncher.noTimeCode, info.code);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("时长不足", ((TextView) refused.findViewById(R.id.dialog_message)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        TextView hint = home.findViewById(R.id.mini_go_login_text);
        assertNotEquals(View.VISIBLE, hint.getVisibility());

        refused.findViewById(R.id.dialog_cancel).performClick();
        Host.run(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, hint.getVisibility());
        StandIn.server().setFreeTime(user, 3600);
    }
}
