package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.android.cloudgame.web.WebViewFullScreenActivity;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.GameQuitClickListener;
import com.netease.ncg.hex.NCGWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void signOut() throws Exception {
        Host.signOut();
    }

    @Test
    public void aLinkOpensThePageFullScreenAndThePageGetsAnswersFromTheBridge() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "carol");
        Host.run(Duration.ofSeconds(1));
        String url = StandIn.server().h5Url() + "/activity.html";

        new GameQuitClickListener(home).onLinkClicked(home.getWindow().getDecorView(), url);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewFullScreenActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the web view exists and
        // has its URL before the shadow is read.
        WebViewFullScreenActivity page = Robolectric.buildActivity(WebViewFullScreenActivity.class, started).setup().get();
        NCGWebView web = page.webView.get().webView;
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        Host.run(Duration.ofSeconds(1));

        // the page asks for the channel hash through NCGHandler and is answered through NCGJsBridge
        Object handler = shadow.getJavascriptInterface("NCGHandler");
        // The interface objects are typed only as Object here, so message(String, String) is
        // looked up by reflection.
        handler.getClass().getMethod("message", String.class, String.class).invoke(handler, "286", "");
        Host.run(Duration.ofMillis(300));
        // Passing the URL as the assertion message shows what was actually loaded when the reply
        // does not match.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:window.NCGJsBridge.onMessage('apk_sha1',"));

        // the page takes push messages through NCGPush; the server's next push reaches it
        Object push = shadow.getJavascriptInterface("NCGPush");
        push.getClass().getMethod("push", String.class).invoke(push, "{\"action\":\"handleMsg\"}");
        Host.run(Duration.ofMillis(300));
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        // sendPush only reaches open push connections, so the test waits up to 20 seconds for the
        // connection to sign in before pushing.
        assertTrue(Host.runUntil(() -> server.pushConnected(user), Duration.ofSeconds(20)));
        server.sendPush(user, "level_changed", Map.of("level", 2));
        // This polls at most 20 times of 200 ms, about 4 seconds, and stops as soon as the last
        // URL mentions onPushMessage.
        for (int i = 0; i < 20 && !shadow.getLastLoadedUrl().contains("onPushMessage"); i++) {
            Host.run(Duration.ofMillis(200));
        }
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:window.NCGJsBridge.onPushMessage("));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("level_changed"));

        // an unknown message type and a malformed push command are ignored
        handler.getClass().getMethod("message", String.class, String.class).invoke(handler, "999", "x");
        push.getClass().getMethod("push", String.class).invoke(push, "not json");
        Host.run(Duration.ofMillis(300));
        // The last URL still being the level_changed push shows that neither bad input caused a
        // new load.
        assertTrue(shadow.getLastLoadedUrl().contains("level_changed"));

        // a link to another app's scheme is handed to that app instead of being loaded
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "othergame://open?id=1"));
        Intent external = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("othergame://open?id=1", external.getDataString());
    }
}
