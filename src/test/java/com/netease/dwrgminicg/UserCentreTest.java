/*
 * Robolectric tests of the user centre, opened from the user panel's avatar. Each test signs in a
 * new user and then drives the screens through clicks. LoginTest.until polls for each asynchronous
 * result. The bind test reads the SMS code the server recorded for the user's uid, so it can fail
 * with a wrong code first and then pass with the right one. It also checks the account, the free
 * time, the time history and the free time on the recharge dialog. The paging test buys hours so
 * the history spans two pages.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.activity.MiniActivity;
import com.netease.android.cloudgame.db.AccountKey;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.mini.view.LeftToRightView;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.ServiceLocator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Sets the server's mini setting bind_cg_android to true once, before any test; the bind
        // test taps mini_user_bind_cg_account.
        StandIn.server().setSetting("mini", "bind_cg_android", true);
    }

    @Before
    public void signedOut() throws Exception {
        // Signs out before each test, so each Host.signIn starts from a signed-out app.
        Host.signOut();
    }

    /** From the user panel's avatar: the account and free time in the user centre, a phone bound by SMS code (after a malformed number and a wrong code), the time history, the free time on the recharge page. */
    @Test
    public void theUserCentreShowsTheAccountAndBindsAPhone() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "frank");
        // Waits until the login is stored, because the uid read next is the key for
        // server.smsCodeOf.
        assertTrue(LoginTest.until(() -> AccountPrefUtil.getInstance().isLoggedIn()));
        String uid = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        // A filled name shows that the panel has the signed-in user before its avatar is tapped.
        assertTrue(LoginTest.until(() -> panel.binding.nameText.length() > 0));

        panel.binding.avatarIcon.performClick();
        assertTrue(LoginTest.until(() -> home.findViewById(R.id.mini_account) != null));
        // The account name the centre shows must equal the ACCOUNT_NAME token that AccountService
        // holds.
        String account = ServiceLocator.get(AccountService.class).getAccessToken(AccountKey.ACCOUNT_NAME);
        assertEquals(account, ((TextView) home.findViewById(R.id.mini_account)).getText().toString());
        // the new user's 3600 s that the server holds
        assertTrue(((LeftToRightView) home.findViewById(R.id.mini_user_history)).centerText.getText().toString().endsWith("：1 h"));

        home.findViewById(R.id.mini_user_bind_cg_account).performClick();
        assertTrue(LoginTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mini_et_phone_number) != null));
        Dialog bind = ShadowDialog.getLatestDialog();
        ((TextView) bind.findViewById(R.id.mini_et_phone_number)).setText("1380013800");
        bind.findViewById(R.id.mini_btn_get_verify_code).performClick();
        assertEquals(home.getString(R.string.mini_invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCodeOf(uid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the button takes one tap per 500 ms

        ((TextView) bind.findViewById(R.id.mini_et_phone_number)).setText("13800138000");
        // With eleven digits the request reaches the server, which then holds a code for this uid.
        bind.findViewById(R.id.mini_btn_get_verify_code).performClick();
        assertTrue(LoginTest.until(() -> server.smsCodeOf(uid) != null));
        ((TextView) bind.findViewById(R.id.mini_et_verify_code)).setText("000000");
        bind.findViewById(R.id.mini_btn_relate_account).performClick();
        assertTrue(LoginTest.until(() -> "\u9a8c\u8bc1\u7801\u9519\u8bef".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(bind.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the button takes one tap per 500 ms
        ((TextView) bind.findViewById(R.id.mini_et_verify_code)).setText(server.smsCodeOf(uid));
        bind.findViewById(R.id.mini_btn_relate_account).performClick();

        // The label masks the bound number to its first 3 and last 4 digits: 13800138000 becomes
        // 138****8000.
        String linked = home.getString(R.string.mini_user_info_cg_account_is_related, "138****8000");
        assertTrue(LoginTest.until(() -> !bind.isShowing()));
        assertTrue(LoginTest.until(() -> linked.contentEquals(((LeftToRightView) home.findViewById(R.id.mini_user_bind_cg_account)).centerText.getText())));

        // the time obtained: the new user's award
        home.findViewById(R.id.mini_user_history).performClick();
        // The history list must hold exactly one entry, the new user's award, once it has loaded.
        assertTrue(LoginTest.until(() -> home.findViewById(R.id.mini_user_info_time_obtain_list) != null
                && ((RecyclerView) home.findViewById(R.id.mini_user_info_time_obtain_list)).getAdapter().getItemCount() == 1));

        // A separate MiniActivity is built; vip on its coverView opens the RechargeDialog, whose
        // free time must end in " 1 h".
        MiniActivity mini = Robolectric.buildActivity(MiniActivity.class).setup().get();
        mini.vip(mini.coverView);
        assertTrue(LoginTest.until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.free_time_tv)).getText().toString().endsWith(" 1 h")));
    }

    /** 21 obtained flows (the new user's award and 20 bought hours) come in pages of 20: the next page loads at the end of the list. */
    @Test
    public void theTimeHistoryLoadsItsNextPageAtTheEnd() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "pager");
        // Twenty r_time_60 purchases plus the award make 21 flows, one more than a page of 20.
        for (int i = 0; i < 20; i++) {
            MultiBoxTest.buy("r_time_60");
        }
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        panel.binding.avatarIcon.performClick();
        assertTrue(LoginTest.until(() -> home.findViewById(R.id.mini_user_history) != null));
        home.findViewById(R.id.mini_user_history).performClick();
        assertTrue(LoginTest.until(() -> home.findViewById(R.id.mini_user_info_time_obtain_list) != null));
        RecyclerView list = home.findViewById(R.id.mini_user_info_time_obtain_list);
        // Only the first page of 20 loads at first.
        assertTrue(LoginTest.until(() -> list.getAdapter().getItemCount() == 20));

        // Scrolling to position 19, the last loaded item, reaches the end of the list, so the 21st
        // flow loads.
        list.smoothScrollToPosition(19);
        assertTrue(LoginTest.until(() -> list.getAdapter().getItemCount() == 21));
    }
}
