/*
 * Robolectric tests that call the UniSDK plug-ins directly with JSON requests and check each
 * answer as the newest log message under a tag ("UniSDK Base" or "UniSDK ChildProtection"). Each
 * test launches the home page through Host.launch() and builds its plug-ins on that page. One test
 * sends a deep link to SchemeActivity; the other sends ntExtendFunc requests through the
 * SdkJingDongAuth plug-in. Plug-ins are exited in finally blocks, so they are exited even when an
 * assertion fails.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.ntunisdk.SchemeActivity;
import com.netease.ntunisdk.SdkChildProtection;
import com.netease.ntunisdk.SdkJingDongAuth;
import com.netease.ntunisdk.SdkMobileLink;
import com.netease.ntunisdk.base.SdkMgr;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The UniSDK plug-ins as a host game calls them (nothing in this app creates a channel): the JD
 * sign-in deep link and the child-protection login plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UniSdkTest {
    /**
     * Starts the StandIn.server() once for the class, before any test launches the home page.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * Returns the message of the newest log item for the tag, or "" when the tag has none, so the
     * callers' startsWith and contains checks fail with the reply as their message instead of
     * throwing.
     */
    private static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void jdSignInDeepLinkHandsItsCodeToTheChannelAndReopensTheApp() throws Exception {
        Activity home = Host.launch();
        SdkJingDongAuth jd = new SdkJingDongAuth(home);
        try {
            // The link's code parameter, c0de42, is the value the reply below must carry as
            // "code".
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jdauth://callback?code=c0de42&state=7"));
            // setup() runs the activity's lifecycle, and that is where the link is handled; no
            // further call is needed before the log is read.
            Activity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

            String reply = lastLog("UniSDK Base");
            assertTrue(reply, reply.startsWith("jingdong_auth extendFuncCall: "));
            assertTrue(reply, reply.contains("\"methodId\":\"jDAuthCode\"") && reply.contains("\"code\":\"c0de42\""));
            // The scheme activity's next started activity must be the home page's class, so the
            // app comes back to the front after the link.
            assertEquals(home.getClass().getName(), shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
            assertTrue(scheme.isFinishing());
        } finally {
            jd.exit();
        }
    }

    @Test
    public void pluginCallbacksAnswerEachPath() throws Exception {
        Activity home = Host.launch();
        SdkJingDongAuth jd = new SdkJingDongAuth(home);
        SdkChildProtection child = new SdkChildProtection(home);
        try {
            // An unknown methodId is answered under "UniSDK Base" with respCode 1.
            jd.ntExtendFunc("{\"methodId\":\"noSuchMethod\",\"channel\":\"jingdong_auth\"}");
            assertTrue(lastLog("UniSDK Base"), lastLog("UniSDK Base").contains("\"respCode\":1"));

            // A loginDoneCode of 5 is passed back unchanged in a loginPluginCallback.
            jd.ntExtendFunc("{\"methodId\":\"loginPlugin\",\"loginDoneCode\":5}");
            assertTrue(lastLog("UniSDK ChildProtection").contains("\"methodId\":\"loginPluginCallback\",\"loginDoneCode\":5"));

            // A loginDoneCode of 0 is answered as 10 while no login JSON turns the check off.
            jd.ntExtendFunc("{\"methodId\":\"loginPlugin\",\"loginDoneCode\":0}");
            assertTrue(lastLog("UniSDK ChildProtection").contains("\"loginDoneCode\":10"));

            // the check is off: login goes through, even with no real-name message
            SdkMgr.getInst().setPropStr("UNISDK_LOGIN_JSON", java.util.Base64.getEncoder().encodeToString("{\"config_enable_guardian\":false}".getBytes("UTF-8")));
            // The same request as above now comes back as loginDoneCode 0, because the Base64
            // UNISDK_LOGIN_JSON property sets config_enable_guardian to false.
            jd.ntExtendFunc("{\"methodId\":\"loginPlugin\",\"loginDoneCode\":0}");
            assertTrue(lastLog("UniSDK ChildProtection").contains("\"methodId\":\"loginPluginCallback\",\"loginDoneCode\":0"));

            SdkMobileLink link = new SdkMobileLink(home);
            int[] init = {-1};
            // The array lets the lambda write the code that init reports; -1 shows that no
            // callback came.
            link.init(code -> init[0] = code);
            assertEquals(1, init[0]);
            // The request goes through the SdkJingDongAuth plug-in but is answered under the
            // netease_bind_mobile channel, with code 2 and bindStatus 0.
            jd.ntExtendFunc("{\"methodId\":\"bindMobile\"}");
            assertTrue(lastLog("UniSDK Base"), lastLog("UniSDK Base").startsWith("netease_bind_mobile extendFuncCall: ")
                    && lastLog("UniSDK Base").contains("\"code\":2,\"bindStatus\":0"));
            link.exit();
        } finally {
            child.exit();
            jd.exit();
        }
    }
}
