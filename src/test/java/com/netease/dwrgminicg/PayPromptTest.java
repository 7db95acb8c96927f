package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.PictureInPictureParams;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.android.cloudgame.activity.HomeActivity;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayPromptTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void guidedPayToastFromPushOpensTheRecharge() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        RechargeTest.signIn(home, "prompted");
        String uid = AccountPrefUtil.getInstance().getUid();
        Map<String, Object> payToast = Map.of("msg", "免费时长快用完了", "pay_type", 0, "guided_type", 1,
                "btn", "去充值", "high_light", "时长", "coupons", "", "duration", 5000);
        TextView title = home.animDisappearTopToastView.findViewById(R.id.mini_top_toast_text);
        // The push connection opens a moment after sign-in; until then a push reaches no one.
        for (int i = 0; i < 10 && !title.getText().toString().contains("去充值"); i++) {
            StandIn.server().sendPush(uid, "micro_guided_pay_toast", payToast);
            Host.runUntil(() -> title.getText().toString().contains("去充值"), Duration.ofSeconds(1));
        }
        assertEquals("免费时长快用完了\n去充值<img>", title.getText().toString());
        ClickableSpan[] spans = ((Spanned) title.getText()).getSpans(0, title.getText().length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(title);
        Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog, Duration.ofSeconds(5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.GONE, home.animDisappearTopToastView.getVisibility());

        StandIn.server().sendPush(uid, "top_toast", Map.of("msg", "会员已到账", "platforms", List.of(3), "scene", 1, "duration", 3000));
        Host.runUntil(() -> "会员已到账".equals(title.getText().toString()), Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, home.animDisappearTopToastView.getVisibility());

        home.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        StandIn.server().sendPush(uid, "micro_guided_pay_toast", Map.of("msg", "会员即将到期", "pay_type", 1, "guided_type", 2,
                "btn", "续费", "high_light", "", "coupons", "", "duration", 5000));
        Host.run(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.notDisappearTopToastView.getVisibility());
    }
}
