package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.netease.android.cloudgame.plugin.gift.dialog.GameGiftAcquireSuccessDialog;
import com.netease.ncg.hex.GamingWelfareView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GiftPackTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void restock() throws Exception {
        Game.end();
        StandIn.server().setGiftStock("gp_new", 1000);
    }

    /** The welfare panel as the user opens it: in a game (whose start claims the daily pack), the menu's gift-pack entry. */
    private static GamingWelfareView welfare(String account) throws Exception {
        Game.start(account);
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof GameGiftAcquireSuccessDialog, Duration.ofSeconds(10));
        return Game.panel(Game.screen, R.id.gaming_mobile_view_menu_welfare, GamingWelfareView.class);
    }

    @Test
    public void welfarePanelClaimsAPackShowsItsCodeAndRefusesASecondClaim() throws Exception {
        GamingWelfareView welfare = welfare("gifter");
        Host.runUntil(() -> RechargeTest.findText(welfare.welfarePage, "Claim") != null, Duration.ofSeconds(10));
        // the my-gift icon replays the tip's fade and stays on the welfare tab
        welfare.binding.icon.performClick();
        assertTrue(welfare.tabAnimator.isRunning());
        assertEquals(0, welfare.binding.pager.getCurrentItem());

        Dialog daily = ShadowDialog.getLatestDialog();
        RechargeTest.findText(welfare.welfarePage, "Claim").performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != daily && ShadowDialog.getLatestDialog() instanceof GameGiftAcquireSuccessDialog, Duration.ofSeconds(10));
        Dialog success = ShadowDialog.getLatestDialog();
        String code = ((TextView) success.findViewById(R.id.gaming_exchange_code_info)).getText().toString();
        assertTrue(code, code.matches("Code: GIFT-\\d+"));

        Game.screen.findViewById(R.id.gaming_mobile_view_menu_welfare).performClick();
        welfare.binding.title.performClick();
        Host.runUntil(() -> RechargeTest.findText(welfare.myGiftPage, code.substring(6)) != null, Duration.ofSeconds(10));
        assertNotNull(RechargeTest.findText(welfare.welfarePage, "Claimed"));

        RechargeTest.findText(welfare.welfarePage, "Claimed").performClick();
        Host.runUntil(() -> "礼包已领取".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
        assertEquals("礼包已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackWithNoCodesLeftShowsSoAndIsRefused() throws Exception {
        StandIn.server().setGiftStock("gp_new", 0);
        GamingWelfareView welfare = welfare("late-gifter");
        String none = Game.screen.getString(R.string.general_view_welfare_empty);
        assertTrue(Host.runUntil(() -> RechargeTest.findText(welfare.welfarePage, none) != null, Duration.ofSeconds(10)));

        RechargeTest.findText(welfare.welfarePage, none).performClick();
        assertTrue(Host.runUntil(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
    }
}
