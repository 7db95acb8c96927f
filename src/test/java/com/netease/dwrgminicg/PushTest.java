package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.android.cloud.push.NotifyActivity;
import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloud.push.data.Response;
import com.netease.android.cloud.push.data.ResponseMessage;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.android.cloud.push.data.ResponseToast;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void signOut() throws Exception {
        Host.signOut();
    }

    @Test
    public void serverToastAndMessageReachTheSignedInUser() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "bob");
        Host.run(Duration.ofSeconds(1));
        String user = AccountPrefUtil.getInstance().getUid();

        StandIn.server().sendPush(user, "toast", Map.of("msg", "hello from the server", "platforms", List.of(3), "scene", 1));
        StandIn.server().sendPush(user, "message", Map.of("msg_id", "m_9", "title", "News", "content", "A new event", "no_read_num", 1));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) {
            Host.run(Duration.ofMillis(200));
        }

        assertEquals("hello from the server", ShadowToast.getTextOfLatestToast());
        Notification message = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", message.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotifyActivity.class.getName(), shadowOf(message.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("m_9", shadowOf(message.contentIntent).getSavedIntent().getStringExtra("msg_id"));

        // while queued with notifications off, the app asks for the permission through PushActivity
        shadowOf(manager).setNotificationsEnabled(false);
        StandIn.server().sendPush(user, "queue_status", Map.of("queue_ahead", 1, "game_code", StandInServer.GAME_CODE));
        Host.run(Duration.ofSeconds(1));
        Intent prompt;
        do {
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (prompt != null && !PushActivity.class.getName().equals(prompt.getComponent().getClassName()));
        assertEquals(1, prompt.getIntExtra("Action_Code", 0));
    }

    @Test
    public void eachOpIsParsedToItsTypeAndAnUnknownOpToNothing() {
        assertTrue(Response.from("{\"op\":\"toast\",\"data\":{\"msg\":\"m\",\"platforms\":[3]}}") instanceof ResponseToast);
        assertTrue(Response.from("{\"op\":\"queue_success\",\"data\":{\"ticket\":\"t1\"}}") instanceof ResponseQueueSuccess);
        assertEquals("t1", ((ResponseQueueSuccess) Response.from("{\"op\":\"queue_success\",\"data\":{\"ticket\":\"t1\"}}")).ticket);
        assertEquals("m_1", ((ResponseMessage) Response.from("{\"op\":\"message\",\"data\":{\"msg_id\":\"m_1\"}}")).notifyMessage.id);
        assertNull(Response.from("{\"op\":\"no_such_op\",\"data\":{}}"));
        assertNull(Response.from("not json"));
    }
}
