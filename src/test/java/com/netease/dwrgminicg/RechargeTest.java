/*
 * Robolectric tests of the recharge flow, driven through the app's own views against the server
 * that StandIn.server() starts once per JVM. openPayConfirm walks from launch through sign-in and
 * plan choice to the pay confirm's button and returns both dialogs. followPayPage then takes the
 * pay page's intent from the started-activity queue and reads the order id from its url. Each pay
 * test marks that order paid on the server before or after closing the page, then checks toasts,
 * dialog visibility and the account's user info. findText, a depth-first search by exact text,
 * locates every label the tests tap.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.gaming.GamePayActivity;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.plugin.link.WebViewActivity;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;
import com.netease.ncg.hex.PermissionManager;
import com.netease.ncg.hex.PresenterOwner;
import com.netease.ncg.hex.RechargeListLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Runs before any test launches the app, so the app picks up the address of the one server
     * StandIn keeps.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /** Signs in, opens the recharge from the user panel, picks the plan whose pay button reads payText and taps pay (WeChat H5). */
    private static Dialog[] openPayConfirm(String account, String payText) throws Exception {
        // Registering this package with the shadow package manager before launch makes the pay
        // code see that app as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity home = Host.launch();
        signIn(home, account);
        Dialog recharge = openRecharge(home);
        assertTrue(recharge instanceof RechargeDialog);
        // findText matches the label's whole text, e.g. "10 Pay now"; with no match it returns
        // null and this click throws NullPointerException.
        findText(recharge.getWindow().getDecorView(), payText).performClick();
        // The 500 ms run lets the confirm dialog appear, so getLatestDialog returns it and not the
        // recharge.
        Host.run(Duration.ofMillis(500));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // followPayPage later reads, from the started-activity queue, the pay page this click
        // leads to.
        confirm.findViewById(R.id.pay_btn).performClick();
        Host.run(Duration.ofSeconds(1));
        // Callers rely on this order: index 0 is the recharge, index 1 the pay confirm.
        return new Dialog[]{recharge, confirm};
    }

    /** The quick-start page's user panel: its recharge entry opens the recharge. */
    static Dialog openRecharge(Activity home) throws Exception {
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        panel.binding.priceText.performClick();
        Host.run(Duration.ofSeconds(2));
        // Returns whichever dialog was shown last; callers check or cast its type themselves.
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in with the account, or with the session the MPay stand-in kept from an earlier test of this JVM. */
    static void signIn(Activity home, String account) throws Exception {
        home.findViewById(R.id.mini_go_login).performClick();
        Host.run(Duration.ofMillis(300));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No login dialog within 300 ms means the session is already signed in, and only the 2 s
        // wait follows.
        if (dialog != null) {
            Host.find(dialog.getWindow().getDecorView(), EditText.class).setText(account);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Host.run(Duration.ofSeconds(2));
    }

    /** Follows the started web pay page; returns its controller and the order id in its url. */
    private static Object[] followPayPage() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents are taken in start order, and any started before the pay page's are discarded;
        // the loop ends at null if the queue runs dry.
        while (started != null && !GamePayActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<GamePayActivity> page = Robolectric.buildActivity(GamePayActivity.class, started).setup();
        // For a url such as "...?order_id=abc" this yields "abc", or null if the parameter is
        // absent.
        return new Object[]{page, Uri.parse(started.getStringExtra("url")).getQueryParameter("order_id")};
    }

    @Test
    public void vipPlanPaidByWechatH5StaysUnpaidUntilThePushOfAPaidOrder() throws Exception {
        Dialog[] dialogs = openPayConfirm("payer1", "10 Pay now");
        Object[] page = followPayPage();
        ((ActivityController<?>) page[0]).pause().stop().destroy();
        Host.run(Duration.ofSeconds(1));
        assertEquals("Payment cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogs[1].isShowing());
        // Read before the order is paid, so the later comparison proves the VIP time was extended.
        long vipEnd = userInfo().mobileVipEndTime;

        // The page is already closed, so the 2 s run lets the app learn of the payment without it.
        StandIn.server().payOrder((String) page[1]);
        Host.run(Duration.ofSeconds(2));
        assertTrue(userInfo().isVip());
        assertTrue(userInfo().mobileVipEndTime > vipEnd);
    }

    @Test
    public void paidOrderClosesThePayDialogsAndAnEmptyListClosesTheRecharge() throws Exception {
        Dialog[] dialogs = openPayConfirm("payer2", "6 Pay now");
        Object[] page = followPayPage();
        // Paying before the page closes makes the close report success and dismiss both dialogs.
        StandIn.server().payOrder((String) page[1]);
        ((ActivityController<?>) page[0]).pause().stop().destroy();
        Host.run(Duration.ofSeconds(1));
        assertEquals("Payment succeeded.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogs[1].isShowing());
        assertFalse(dialogs[0].isShowing());

        // Reopens the recharge from the activity the first dialog was shown on.
        RechargeDialog recharge = (RechargeDialog) openRecharge(((RechargeDialog) dialogs[0]).activity);
        // Feeding an empty list straight to the loader's onResult must toast and dismiss the
        // dialog.
        new RechargeListLoader(recharge).onResult(Collections.emptyList());
        assertEquals("No top-up items are available.", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isShowing());
    }

    /** The recharge's member-agreement link opens the link page on the agreement's address. */
    @Test
    public void theAgreementLinkOpensTheLinkPageOnItsAddress() throws Exception {
        Activity home = Host.launch();
        signIn(home, "reader");
        View plans = openRecharge(home).getWindow().getDecorView();
        // Polls for up to 10 s, since the label appears only after the plans load.
        assertTrue(Host.runUntil(() -> findText(plans, "Member agreement") != null, Duration.ofSeconds(10)));
        findText(plans, "Member agreement").performClick();
        // Taken from the home activity's shadow, since the link starts its page from that
        // activity.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals(home.getString(R.string.config_cloud_agreement), shadowOf(page.binding.webView).getLastLoadedUrl());
    }

    private static UserInfoResponse userInfo() {
        // Current value of the account service's user info, read after each step settles.
        return PermissionManager.getService("account", PresenterOwner.class).getDelegate().userInfo.getValue();
    }

    static View findText(View v, String text) {
        // contentEquals compares characters only, so styled text with the same characters still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Pre-order search: the first match in child order wins.
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
