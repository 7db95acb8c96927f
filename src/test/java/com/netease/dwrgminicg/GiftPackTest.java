package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.android.cloudgame.plugin.gift.dialog.GameGiftAcquireSuccessDialog;
import com.netease.ncg.hex.GamingWelfareView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** On a landscape phone, drawn as a device does (one sandbox for the class: the log's native library loads once). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w732dp-h412dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftPackTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void restock() throws Exception {
        // Ending the game also signs out, so the next test's Game.start signs in its own account
        // from scratch.
        Game.end();
        // Undoes the zero stock that the empty-pack test sets; without it, a test running after
        // that one would find no codes.
        StandIn.server().setGiftStock("gp_new", 1000);
    }

    /** The welfare panel as the user opens it: in a game (whose start claims the daily pack), the menu's gift-pack entry. */
    private static GamingWelfareView welfare(String account) throws Exception {
        Game.start(account);
        // The claim below waits for a dialog other than this one, so the start's own success
        // dialog must be shown before the panel is used.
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

        // Kept so the wait below only accepts a newer success dialog, not the one left by the
        // start's daily claim.
        Dialog daily = ShadowDialog.getLatestDialog();
        RechargeTest.findText(welfare.welfarePage, "Claim").performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != daily && ShadowDialog.getLatestDialog() instanceof GameGiftAcquireSuccessDialog, Duration.ofSeconds(10));
        Dialog success = ShadowDialog.getLatestDialog();
        String code = ((TextView) success.findViewById(R.id.gaming_exchange_code_info)).getText().toString();
        // For example, "Code: GIFT-42" passes, while a code without digits after "GIFT-" fails.
        assertTrue(code, code.matches("Code: GIFT-\\d+"));

        Game.screen.findViewById(R.id.gaming_mobile_view_menu_welfare).performClick();
        welfare.binding.title.performClick();
        // substring(6) drops "Code: ", which is six characters, so "Code: GIFT-42" is searched for
        // as "GIFT-42".
        Host.runUntil(() -> RechargeTest.findText(welfare.myGiftPage, code.substring(6)) != null, Duration.ofSeconds(10));
        assertNotNull(RechargeTest.findText(welfare.welfarePage, "Claimed"));

        RechargeTest.findText(welfare.welfarePage, "Claimed").performClick();
        Host.runUntil(() -> "礼包已领取".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
        assertEquals("礼包已领取", ShadowToast.getTextOfLatestToast());
    }

    /** The panel takes its own place in the menu's column: nothing shown lies over another thing. */
    @Test
    public void aPackWithNoCodesLeftShowsSoAndIsRefused() throws Exception {
        // The stock is emptied before the game starts, so the panel's first load already finds no
        // codes left.
        StandIn.server().setGiftStock("gp_new", 0);
        GamingWelfareView welfare = welfare("late-gifter");
        String none = Game.screen.getString(R.string.general_view_welfare_empty);
        assertTrue(Host.runUntil(() -> RechargeTest.findText(welfare.welfarePage, none) != null, Duration.ofSeconds(10)));
        List<Rect> shown = new ArrayList<>();
        collectShown(Game.screen.findViewById(R.id.gaming_mobile_view_menu_layout), shown);
        // Every pair is compared once (j starts after i); with 4 rects that makes 6 checks, and a
        // failure names both rects.
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                assertFalse(shown.get(i) + " " + shown.get(j), Rect.intersects(shown.get(i), shown.get(j)));
            }
        }

        RechargeTest.findText(welfare.welfarePage, none).performClick();
        assertTrue(Host.runUntil(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
    }

    /** The screen areas of the shown views that draw something of their own (not their groups). */
    private static void collectShown(View view, List<Rect> shown) {
        // A new Rect is made on each call, because each added rect stays in the list.
        Rect rect = new Rect();
        // Groups are only walked and never added, so a group's area, which holds its children,
        // does not count as an overlap.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), shown);
            }
        } else if (view.isShown() && view.getGlobalVisibleRect(rect)) {
            shown.add(rect);
        }
    }
}
