package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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

    /** The mail login needs any account and a password; the SMS login asks a code for a phone number only. */
    @Test
    public void eachLoginModeChecksItsInput() throws Exception {
        Activity wallet = openWallet();
        TextView account = wallet.findViewById(R.id.etAccount);
        wallet.findViewById(R.id.tvSmsPwdSwitch).performClick();
        wallet.findViewById(R.id.tvTabMailLogin).performClick();
        ((TextView) wallet.findViewById(R.id.etPwd)).setText("secret");
        assertFalse(wallet.findViewById(R.id.btnConfirm).isEnabled());
        account.setText("someone@example.com");
        assertTrue(wallet.findViewById(R.id.btnConfirm).isEnabled());

        wallet.findViewById(R.id.tvTabMobileLogin).performClick(); // back to the SMS login
        account.setText("1380013800");
        SendSmsButton send = wallet.findViewById(R.id.btnSendSms);
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isTicking());
    }

    /** A sent SMS code cools the button down for 60 s; only then does a tap send again. */
    @Test
    public void theSmsCodeIsSentAgainOnlyAfterTheCoolDown() throws Exception {
        Activity wallet = openWallet();
        ((TextView) wallet.findViewById(R.id.etAccount)).setText("13800138000");
        SendSmsButton send = wallet.findViewById(R.id.btnSendSms);
        int toasts = ShadowToast.shownToastCount();
        send.performClick();
        // each send reaches the stand-in's login service, whose refusal LoginErrorHandler toasts
        assertTrue(LoginTest.until(() -> ShadowToast.shownToastCount() == toasts + 1));
        assertFalse(send.isEnabled());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(LoginTest.until(() -> ShadowToast.shownToastCount() == toasts + 2));
    }

    /** A login error configured as an alert shows its message with the code mapped to the wallet's FC code. */
    @Test
    public void aConfiguredLoginErrorShowsItsMessageAndMappedCode() throws Exception {
        ConfigQuery.getInstance().putCfg("EP_SDK_AOS_Switch_Account_Config", new JSONObject(
                "{\"ursErrs\":[{\"code\":\"503\",\"msg\":\"\u767b\u5f55\u670d\u52a1\u7e41\u5fd9\",\"isAlert\":true}]}"));
        try {
            Activity wallet = openWallet();
            wallet.findViewById(R.id.tvSmsPwdSwitch).performClick();
            ((TextView) wallet.findViewById(R.id.etAccount)).setText("13800138000");
            ((TextView) wallet.findViewById(R.id.etPwd)).setText("secret");
            wallet.findViewById(R.id.btnConfirm).performClick();
            FragmentManager fragments = ((FragmentActivity) wallet).getSupportFragmentManager();
            assertTrue(LoginTest.until(() -> fragments.findFragmentByTag("OnlyMessageFragment") != null));
            Host.run(Duration.ofMillis(200));
            View alert = fragments.findFragmentByTag("OnlyMessageFragment").getView();
            assertTrue(Game.shows(alert, "\u767b\u5f55\u670d\u52a1\u7e41\u5fd9"));
            assertTrue(Game.shows(alert, "FC1621"));
        } finally {
            ConfigQuery.getInstance().putCfg("EP_SDK_AOS_Switch_Account_Config", null);
        }
    }

    /** Opens the wallet login as a caller does: the switch-account business without other accounts. */
    private static Activity openWallet() throws Exception {
        Activity home = Host.launch();
        ControllerRouter.route("switchAccount", home, new JSONObject(), result -> { });
        Activity wallet = Robolectric.buildActivity(AccountManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(LoginTest.until(() -> wallet.findViewById(R.id.etAccount) != null));
        return wallet;
    }
}
