package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * Nothing in the app starts the wallet screens; a caller starts the switch-account business
     * through the wallet SDK's router (README). Without other accounts it opens the login page; its
     * phone check gates the login, and the stand-in's login service refuses it.
     */
    @Test
    public void switchAccountOpensTheWalletLoginWhichChecksThePhone() throws Exception {
        Activity home = Host.launch();
        AtomicReference<Object> result = new AtomicReference<>();
        ControllerRouter.route("switchAccount", home, new JSONObject(), result::set);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), started.getComponent().getClassName());
        Activity wallet = Robolectric.buildActivity(AccountManagerActivity.class, started).setup().get();
        assertTrue(LoginTest.until(() -> wallet.findViewById(R.id.etAccount) != null));

        wallet.findViewById(R.id.tvSmsPwdSwitch).performClick(); // from the SMS login to the password login
        ((TextView) wallet.findViewById(R.id.etAccount)).setText("1380013800");
        ((TextView) wallet.findViewById(R.id.etPwd)).setText("secret");
        assertFalse(wallet.findViewById(R.id.btnConfirm).isEnabled());
        ((TextView) wallet.findViewById(R.id.etAccount)).setText("13800138000");
        assertTrue(wallet.findViewById(R.id.btnConfirm).isEnabled());

        wallet.findViewById(R.id.btnConfirm).performClick();
        assertTrue(LoginTest.until(() -> "\u767b\u5f55\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(result.get());
    }
}
