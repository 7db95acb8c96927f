package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.android.cloudgame.gaming.view.menu.MultiBoxAddClickLambda;
import com.netease.android.cloudgame.gaming.view.menu.MultiBoxResponseCallback;
import com.netease.ncg.hex.MultiBoxMenuView;
import com.netease.ncg.hex.MultiBoxUserStore;
import com.netease.ncg.hex.RuntimeEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MultiBoxTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    private static Activity signedIn(String account) throws Exception {
        Activity home = Host.launch();
        Host.idleLauncher();
        Host.signIn(home, account);
        FaqTest.declineStart();
        return home;
    }

    /** The in-game menu's multi-box page, opened from its entry. */
    private static MultiBoxMenuView menu(Activity game) throws Exception {
        return Game.panel(game, R.id.gaming_mobile_view_menu_multi_box, MultiBoxMenuView.class);
    }

    /** Buys a recharge item through the API the pay dialog uses; the stand-in pays only on the test's call. */
    static void buy(String rechargeId) throws Exception {
        AtomicReference<String> orderId = new AtomicReference<>();
        SimpleHttp.PostRequest<Object> order = new SimpleHttp.PostRequest<Object>(RuntimeEnv.formatApiUrl("/api/v2/orders")) {
        };
        order.params.put("recharge_id", rechargeId);
        order.params.put("pay_method", "m_pay");
        order.successListener = body -> orderId.set(new org.json.JSONObject(body).optString("order_id"));
        SimpleHttp.send(order);
        Host.runUntil(() -> orderId.get() != null, Duration.ofSeconds(10));
        StandIn.server().payOrder(orderId.get());
    }

    @Test
    public void aVipAddsABoxAndAnotherAccountSeesItInTheList() throws Exception {
        Activity home = Host.launch();
        Host.signedIn(home, "mb_main");
        buy("r_vip_7");
        Host.startGame(home);
        MultiBoxMenuView menu = menu(home);
        String token = AccountPrefUtil.getInstance().getToken();

        menu.binding.actionButton.performClick();
        assertTrue(Host.runUntil(() -> menu.dialog != null && menu.dialog.isShowing(), Duration.ofSeconds(10)));
        menu.dialog.findViewById(R.id.dialog_sure).performClick();
        // the server ends the game the screen leaves at once: the sign-in below, finding it still playing on a busy
        // machine, would open it again, and a game that starts ends its account's multi-box
        Host.endGame();
        // the game screen is left, so that another account can play
        assertTrue(Host.runUntil(() -> home.findViewById(R.id.gaming_mobile_input_view) == null, Duration.ofSeconds(10)));
        assertEquals(1, MultiBoxUserStore.getMultiBoxUsers(home).size());
        // the page the game leaves to signs in again with the MPay session that multi-box keeps: that sign-in ends first
        assertTrue(Host.runUntil(() -> AccountPrefUtil.getInstance().isLoggedIn() && !token.equals(AccountPrefUtil.getInstance().getToken()), Duration.ofSeconds(10)));

        // another account on the same device opens the multi-box list from the user panel
        Activity again = signedIn("mb_second");
        UserInfoView panel = again.findViewById(R.id.mini_user_info);
        panel.binding.badgeIcon.performClick();
        Host.run(Duration.ofSeconds(1));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView accounts = list.findViewById(R.id.mini_multi_box_dialog_account_list);
        Host.runUntil(() -> accounts.getAdapter().getItemCount() > 0, Duration.ofSeconds(10));
        assertEquals(1, accounts.getAdapter().getItemCount());
    }

    @Test
    public void theConditionsRefuseOrAllowANewBox() throws Exception {
        Activity home = Game.start("mb_conditions");
        MultiBoxMenuView menu = menu(home);
        MultiBoxResponseCallback answer = new MultiBoxResponseCallback(new MultiBoxAddClickLambda(menu, home));

        answer.onSuccess("{\"condition\":3,\"duration\":0}");
        Host.run(Duration.ofMillis(300));
        TextView sure = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure);
        assertEquals(home.getString(R.string.general_go_pay), sure.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // a box limit reached refuses; below it the change-account offer shows
        menu.presenter.setMultiBoxCount(5);
        answer.onSuccess("{\"condition\":4,\"duration\":600}");
        Host.run(Duration.ofMillis(300));
        sure = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure);
        assertEquals(home.getString(R.string.common_i_know), sure.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        menu.presenter.setMultiBoxCount(1);
        answer.onSuccess("{\"condition\":5,\"duration\":600}");
        Host.run(Duration.ofMillis(300));
        assertTrue(menu.dialog.isShowing());
    }

    /** In the game a VIP opens the change-account offer; the game taken over on another device (close 2001) closes it. */
    @Test
    public void aMoveToAnotherDeviceClosesTheOffer() throws Exception {
        Activity game = Host.launch();
        Host.signedIn(game, "mb_moved");
        buy("r_vip_7");
        Host.startGame(game);
        MultiBoxMenuView menu = menu(game);
        menu.binding.actionButton.performClick();
        assertTrue(Host.runUntil(() -> menu.dialog != null && menu.dialog.isShowing(), Duration.ofSeconds(10)));

        StandIn.server().endGame(AccountPrefUtil.getInstance().getUid(), 2001, "another device");
        String quit = game.getString(R.string.gaming_quit_reason_switch);
        assertTrue(Host.runUntil(() -> Game.shows(game.getWindow().getDecorView(), quit), Duration.ofSeconds(10)));
        assertFalse(menu.dialog.isShowing());
    }
}
