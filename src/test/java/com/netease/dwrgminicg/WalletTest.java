package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epaysdk.sac.db.AccountMapInfo;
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
    private static StandInServer server;

    @BeforeClass
    public static void servers() throws Exception {
        server = StandIn.server();
        System.setProperty(SdkConfig.PROP_API_URL, server.walletUrl());
    }

    /**
     * Nothing in the app starts the wallet screens; a caller starts the switch-account business
     * through the wallet SDK's router (README). Without other accounts it opens the login page; its
     * phone check gates the login, which signs in with what was entered and switches the wallet account.
     */
    @Test
    public void switchAccountLogsInToTheWalletWhichChecksThePhone() throws Exception {
        Activity home = Host.launch();
        AtomicReference<ControllerResult> result = new AtomicReference<>();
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
        assertTrue(LoginTest.until(() -> result.get() != null));
        assertEquals("000000", result.get().code);
        assertEquals("wallet-13800138000", BaseData.accountId);
        assertEquals("13800138000", AccountMapInfo.findByAccountId("wallet-13800138000").loginId);
    }

    /**
     * The login page restored after the app was ended (its business is gone with it) is created
     * without the business instead of crashing; the wallet's screen then closes.
     */
    @Test
    public void theLoginPageRestoredWithoutItsBusinessClosesQuietly() throws Exception {
        AtomicReference<ControllerResult> result = new AtomicReference<>();
        Activity wallet = openWallet(new JSONObject(), result::set);
        assertTrue(wallet.findViewById(R.id.etAccount) != null);
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(wallet, saved);
        wallet.onBackPressed();
        assertTrue(LoginTest.until(() -> result.get() != null));

        Activity restored = Robolectric.buildActivity(AccountManagerActivity.class, wallet.getIntent()).setup(saved).get();
        assertTrue(restored.isFinishing());
    }

    /**
     * An SMS login's token is stored through AccountCipher; started again with that account in its
     * list, the business switches to it with the decrypted token, which the wallet API checks.
     */
    @Test
    public void aStoredAccountSwitchesAgainWithItsDecryptedToken() throws Exception {
        AtomicReference<ControllerResult> result = new AtomicReference<>();
        Activity wallet = openWallet(new JSONObject().put("currentAccountId", "main"), result::set);
        ((TextView) wallet.findViewById(R.id.etAccount)).setText("13900139000");
        wallet.findViewById(R.id.btnSendSms).performClick();
        assertTrue(LoginTest.until(() -> server.walletSmsCodeOf("13900139000") != null));
        ((TextView) wallet.findViewById(R.id.etInputSms)).setText(server.walletSmsCodeOf("13900139000"));
        wallet.findViewById(R.id.btnConfirm).performClick();
        assertTrue(LoginTest.until(() -> result.get() != null));

        result.set(null);
        Activity list = openWallet(new JSONObject("{\"currentAccountId\":\"main\",\"historyAccounts\":[{"
                + "\"accountId\":\"wallet-13900139000\",\"displayAccountId\":\"13900139000\",\"useable\":true}]}"), result::set);
        ListView accounts = list.findViewById(R.id.lvHistoryAccounts);
        accounts.performItemClick(null, 1, 1);
        assertTrue(LoginTest.until(() -> result.get() != null));
        assertEquals("000000", result.get().code);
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
        // each send reaches the login service, and its answer is toasted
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

    /**
     * A refused login toasts "登录失败"; a login error configured as an alert shows its message with the
     * code mapped to the wallet's FC code.
     */
    @Test
    public void aConfiguredLoginErrorShowsItsMessageAndMappedCode() throws Exception {
        server.walletRefusal = "503";
        try {
            Activity wallet = openWallet();
            wallet.findViewById(R.id.tvSmsPwdSwitch).performClick();
            ((TextView) wallet.findViewById(R.id.etAccount)).setText("13800138000");
            ((TextView) wallet.findViewById(R.id.etPwd)).setText("secret");
            wallet.findViewById(R.id.btnConfirm).performClick();
            assertTrue(LoginTest.until(() -> "\u767b\u5f55\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast())));
            ConfigQuery.getInstance().putCfg("EP_SDK_AOS_Switch_Account_Config", new JSONObject(
                    "{\"ursErrs\":[{\"code\":\"503\",\"msg\":\"\u767b\u5f55\u670d\u52a1\u7e41\u5fd9\",\"isAlert\":true}]}"));
            wallet.findViewById(R.id.btnConfirm).performClick();
            FragmentManager fragments = ((FragmentActivity) wallet).getSupportFragmentManager();
            assertTrue(LoginTest.until(() -> fragments.findFragmentByTag("OnlyMessageFragment") != null));
            Host.run(Duration.ofMillis(200));
            View alert = fragments.findFragmentByTag("OnlyMessageFragment").getView();
            assertTrue(Game.shows(alert, "\u767b\u5f55\u670d\u52a1\u7e41\u5fd9"));
            assertTrue(Game.shows(alert, "FC1621"));
        } finally {
            server.walletRefusal = null;
            ConfigQuery.getInstance().putCfg("EP_SDK_AOS_Switch_Account_Config", null);
        }
    }

    /**
     * Binding a mobile (the "queryAccountBind" business, as the free-pay check starts it): with
     * nothing bound it asks a phone and its SMS code; the SMS login's token binds that phone to the
     * signed-in wallet account, and the register after it ends the business with "000000".
     */
    @Test
    public void aSignedInWalletAccountBindsAPhoneVerifiedBySms() throws Exception {
        AtomicReference<ControllerResult> result = new AtomicReference<>();
        Activity login = openWallet(new JSONObject(), result::set);
        login.findViewById(R.id.tvSmsPwdSwitch).performClick();
        ((TextView) login.findViewById(R.id.etAccount)).setText("13700137000");
        ((TextView) login.findViewById(R.id.etPwd)).setText("secret");
        login.findViewById(R.id.btnConfirm).performClick();
        assertTrue(LoginTest.until(() -> result.get() != null));

        result.set(null);
        Activity home = Host.launch();
        ControllerRouter.route("queryAccountBind", home, new JSONObject(), result::set);
        FragmentManager fragments = ((FragmentActivity) Robolectric.buildActivity(CommonEntranceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get()).getSupportFragmentManager();
        assertTrue(LoginTest.until(() -> fragments.findFragmentByTag("BindMobileInputFragment") != null));
        View bind = fragments.findFragmentByTag("BindMobileInputFragment").getView(); // a full-screen dialog
        ((TextView) bind.findViewById(R.id.etAccount)).setText("13600136000");
        bind.findViewById(R.id.btnSendSms).performClick();
        assertTrue(LoginTest.until(() -> server.walletSmsCodeOf("13600136000") != null));
        ((TextView) bind.findViewById(R.id.etInputSms)).setText(server.walletSmsCodeOf("13600136000"));
        ((CheckBox) bind.findViewById(R.id.cb_addcard_agree_pact)).setChecked(true);
        bind.findViewById(R.id.btn_done).performClick();
        assertTrue(LoginTest.until(() -> result.get() != null));
        assertEquals("000000", result.get().code);
        assertEquals("\u7ed1\u5b9a\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertEquals("13600136000", server.walletPhoneOf("wallet-13700137000"));
    }

    /** Opens the wallet login as a caller does: the switch-account business without other accounts. */
    private static Activity openWallet() throws Exception {
        return openWallet(new JSONObject(), result -> { });
    }

    /** Starts the switch-account business from the app; its screen shows the login page or the account list. */
    private static Activity openWallet(JSONObject params, ControllerCallback callback) throws Exception {
        Activity home = Host.launch();
        ControllerRouter.route("switchAccount", home, params, callback);
        Activity wallet = Robolectric.buildActivity(AccountManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(LoginTest.until(() -> wallet.findViewById(R.id.etAccount) != null || wallet.findViewById(R.id.lvHistoryAccounts) != null));
        return wallet;
    }
}
