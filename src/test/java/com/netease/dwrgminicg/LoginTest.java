package com.netease.dwrgminicg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.ConfirmDialog;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

        assertTrue(AccountPrefUtil.getInstance().isLoggedIn());
        // the game-start confirmation follows the sign-in
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
    }
}
