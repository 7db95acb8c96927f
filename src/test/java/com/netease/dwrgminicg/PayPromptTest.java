package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.android.cloudgame.activity.HomeActivity;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayPromptTest {
    /** The switches that drop a top toast whose business matches a guided-pay toast that is on. */
    static final String[] SWITCHES = {"free_guided_pay_toast_switch", "viptime_guided_pay_toast_switch", "member_guided_pay_toast_switch"};

    @BeforeClass
    public static void servers() throws Exception {
        // Each switch is set before any test runs, so every test sees all three guided-pay toast
        // switches on.
        for (String key : SWITCHES) {
            StandIn.server().setSetting("mini", key, true);
        }
    }

    @AfterClass
    public static void restore() throws Exception {
        for (String key : SWITCHES) {
            // Each key is set to null here rather than false.
            StandIn.server().setSetting("mini", key, null);
        }
    }

    @Test
    public void guidedPayToastFromPushOpensTheRecharge() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        // Signing in makes the uid read next the user whose pushes this home page receives.
        RechargeTest.signIn(home, "prompted");
        String uid = AccountPrefUtil.getInstance().getUid();
        // pay_type 0 with guided_type 1 and a non-empty btn; the title at the assertion below
        // reads msg, a line break, btn, then "<img>", so the button is text inside the title view.
        Map<String, Object> payToast = Map.of("msg", "免费时长快用完了", "pay_type", 0, "guided_type", 1,
                "btn", "去充值", "high_light", "时长", "coupons", "", "duration", 5000);
        // The same TextView shows the later plain top toast too, so it is looked up once and read
        // again further down.
        TextView title = home.animDisappearTopToastView.findViewById(R.id.mini_top_toast_text);
        // The push connection opens a moment after sign-in; until then a push reaches no one.
        for (int i = 0; i < 10 && !title.getText().toString().contains("去充值"); i++) {
            StandIn.server().sendPush(uid, "micro_guided_pay_toast", payToast);
            Host.runUntil(() -> title.getText().toString().contains("去充值"), Duration.ofSeconds(1));
        }
        assertEquals("免费时长快用完了\n去充值<img>", title.getText().toString());
        // The last ClickableSpan over the whole title is taken as the button's span.
        ClickableSpan[] spans = ((Spanned) title.getText()).getSpans(0, title.getText().length(), ClickableSpan.class);
        // Calling onClick on that span takes the place of a tap on the button text.
        spans[spans.length - 1].onClick(title);
        // runUntil's result is not checked here; the assertion on the next line fails if the
        // recharge dialog never became the latest dialog.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog, Duration.ofSeconds(5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // After the recharge dialog is dismissed the guided-pay toast view is expected to be
        // hidden.
        assertEquals(View.GONE, home.animDisappearTopToastView.getVisibility());

        // A plain top toast for platform 3, scene 1, lasting 3000 ms, shown in the same
        // disappearing view.
        StandIn.server().sendPush(uid, "top_toast", Map.of("msg", "会员已到账", "platforms", List.of(3), "scene", 1, "duration", 3000));
        Host.runUntil(() -> "会员已到账".equals(title.getText().toString()), Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, home.animDisappearTopToastView.getVisibility());

        // Waiting for that 3 s toast to hide first means the GONE checks after picture-in-picture
        // cannot be met by a toast that was already showing.
        Host.runUntil(() -> home.animDisappearTopToastView.getVisibility() == View.GONE, Duration.ofSeconds(10));
        home.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        StandIn.server().sendPush(uid, "micro_guided_pay_toast", Map.of("msg", "会员即将到期", "pay_type", 1, "guided_type", 2,
                "btn", "续费", "high_light", "", "coupons", "", "duration", 5000));
        StandIn.server().sendPush(uid, "top_toast", Map.of("msg", "画中画", "platforms", List.of(3), "scene", 1, "duration", 3000));
        // Both pushes above were sent before the marker, so once it shows both have been handled
        // while in picture-in-picture.
        handled(uid);
        // Neither toast view shows in picture-in-picture: the staying one (pay_type 1, guided_type
        // 2) nor the disappearing one.
        assertEquals(View.GONE, home.notDisappearTopToastView.getVisibility());
        assertEquals(View.GONE, home.animDisappearTopToastView.getVisibility());
    }

    @Test
    public void vipExpiryToastStaysAndSwitchedOffTopToastsDrop() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        RechargeTest.signIn(home, "expiring");
        String uid = AccountPrefUtil.getInstance().getUid();
        // pay_type 1 with guided_type 2 goes to the view that does not disappear, not the animated
        // one.
        TextView kept = home.notDisappearTopToastView.findViewById(R.id.mini_top_toast_text);
        // Same retry as above: up to 10 sends of 1 s each until the text starts with the expiry
        // message.
        for (int i = 0; i < 10 && !kept.getText().toString().startsWith("会员即将到期"); i++) {
            StandIn.server().sendPush(uid, "micro_guided_pay_toast", Map.of("msg", "会员即将到期", "pay_type", 1, "guided_type", 2,
                    "btn", "续费", "high_light", "", "coupons", "", "duration", 5000));
            Host.runUntil(() -> kept.getText().toString().startsWith("会员即将到期"), Duration.ofSeconds(1));
        }
        // the expiry toast stays past the 5 s the others last
        Host.run(Duration.ofSeconds(6));
        // Still visible 6 s later, past the push's duration of 5000 ms.
        assertEquals(View.VISIBLE, home.notDisappearTopToastView.getVisibility());
        assertTrue(kept.getText().toString().startsWith("会员即将到期"));

        // each switch drops the top toast of its business (business type, exhausted type)
        TextView title = home.animDisappearTopToastView.findViewById(R.id.mini_top_toast_text);
        // Pairs of (business_type, business_exhausted_type): (4, 1), (4, 3) and (3, 2), each
        // expected to be dropped.
        for (int[] type : new int[][] {{4, 1}, {4, 3}, {3, 2}}) {
            StandIn.server().sendPush(uid, "top_toast", Map.of("msg", "关闭" + type[0] + type[1], "platforms", List.of(3), "scene", 1,
                    "duration", 3000, "business_type", type[0], "business_exhausted_type", type[1]));
            // Without waiting for the marker, GONE could only mean the push had not arrived yet.
            handled(uid);
            assertEquals(View.GONE, home.animDisappearTopToastView.getVisibility());
        }
        // The pair (4, 2) is none of the three dropped above, and this toast is expected to show.
        StandIn.server().sendPush(uid, "top_toast", Map.of("msg", "开启", "platforms", List.of(3), "scene", 1,
                "duration", 3000, "business_type", 4, "business_exhausted_type", 2));
        Host.runUntil(() -> "开启".equals(title.getText().toString()), Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, home.animDisappearTopToastView.getVisibility());
    }

    @Test
    public void aPayToastWithoutButtonTextShowsNoButton() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        RechargeTest.signIn(home, "no-button");
        String uid = AccountPrefUtil.getInstance().getUid();
        TextView title = home.animDisappearTopToastView.findViewById(R.id.mini_top_toast_text);
        // Retried like the others, up to 10 times, until the title equals the message; with an
        // empty btn no line break or button text is added.
        for (int i = 0; i < 10 && !"免费时长快用完了".equals(title.getText().toString()); i++) {
            StandIn.server().sendPush(uid, "micro_guided_pay_toast", Map.of("msg", "免费时长快用完了", "pay_type", 0, "guided_type", 1,
                    "btn", "", "high_light", "", "coupons", "", "duration", 5000));
            Host.runUntil(() -> "免费时长快用完了".equals(title.getText().toString()), Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, home.animDisappearTopToastView.getVisibility());
        // An empty btn leaves the separate button view hidden while the toast itself is visible.
        assertEquals(View.GONE, home.animDisappearTopToastView.findViewById(R.id.mini_top_toast_btn).getVisibility());
    }

    @Test
    public void freeTimeRunningOutEndsTheGameWithAnOffer() throws Exception {
        // The class has no @After, so this test ends the game itself in finally, also when an
        // assertion fails.
        try {
            Activity game = Game.start("short-time-user");
            // the server ends the game when the user's free time is used up
            StandIn.server().endGame(AccountPrefUtil.getInstance().getUid(), 1208, "no time");
            // Waits up to 10 s for the no-time text, then checks the offer to obtain more time is
            // shown.
            assertTrue(Game.waitFor(game.getString(R.string.gaming_continue_game_no_time), Duration.ofSeconds(10)));
            assertTrue(Game.shows(game.getWindow().getDecorView(), game.getString(R.string.gaming_obtain_more_time)));
        } finally {
            Game.end();
        }
    }

    /** Sends a toast after the pushes sent before it and waits until it shows: those have been handled. */
    private static void handled(String uid) throws Exception {
        // System.nanoTime makes each mark differ, so a marker toast left from an earlier call
        // cannot end this wait.
        String mark = "handled " + System.nanoTime();
        StandIn.server().sendPush(uid, "toast", Map.of("msg", mark, "platforms", List.of(3), "scene", 1));
        // The wait's result is ignored; the assertEquals after it reports the latest toast text if
        // the mark never came.
        Host.runUntil(() -> mark.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
        assertEquals(mark, ShadowToast.getTextOfLatestToast());
    }
}
