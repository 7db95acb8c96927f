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
import com.netease.android.cloud.push.data.*;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Calls StandIn.server() once before any test, so the server's setup is done before the
        // first sign-in.
        StandIn.server();
    }

    @After
    public void signOut() throws Exception {
        // Signing out after every test means the next test's sign-in starts from no account, with
        // its own push connection.
        Host.signOut();
    }

    @Test
    public void serverToastAndMessageReachTheSignedInUser() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "bob");
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        // Pushes sent before the user's push connection exists would not reach the app, so the
        // test waits up to 20 seconds for the server to see it.
        assertTrue(Host.runUntil(() -> server.pushConnected(user), Duration.ofSeconds(20)));

        // The toast also carries a platforms list and a scene. The test only checks that its msg
        // shows.
        server.sendPush(user, "toast", Map.of("msg", "hello from the server", "platforms", List.of(3), "scene", 1));
        server.sendPush(user, "message", Map.of("msg_id", "m_9", "title", "News", "content", "A new event", "no_read_num", 1));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls at most 50 times, 200 ms apart (ten seconds), and stops as soon as any
        // notification has been posted.
        for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) {
            Host.run(Duration.ofMillis(200));
        }

        assertEquals("hello from the server", ShadowToast.getTextOfLatestToast());
        // Index 0 is the message, as only one notification is expected at this point.
        Notification message = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", message.extras.getString(Notification.EXTRA_TITLE));
        // contentIntent is a PendingIntent. The shadow hands back the Intent it wraps, which must
        // target NotifyActivity and carry the message's msg_id.
        assertEquals(NotifyActivity.class.getName(), shadowOf(message.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("m_9", shadowOf(message.contentIntent).getSavedIntent().getStringExtra("msg_id"));

        // while queued with notifications off, the app asks for the permission through PushActivity
        shadowOf(manager).setNotificationsEnabled(false);
        StandIn.server().sendPush(user, "queue_status", Map.of("queue_ahead", 1, "game_code", StandInServer.GAME_CODE));
        // The prompt's Action_Code extra, read with 0 as the default when missing, must be 1.
        assertEquals(1, nextPrompt().getIntExtra("Action_Code", 0));
    }

    @Test
    public void eachMessageNotificationOpensItsOwnMessage() throws Exception {
        Host.signIn(Host.launch(), "erin");
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        assertTrue(Host.runUntil(() -> server.pushConnected(user), Duration.ofSeconds(20)));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        server.sendPush(user, "message", Map.of("msg_id", "m_1", "title", "First", "content", "One", "no_read_num", 1));
        server.sendPush(user, "message", Map.of("msg_id", "m_2", "title", "Second", "content", "Two", "no_read_num", 2));
        // Two notifications must be present: the second message must not replace the first.
        assertTrue(Host.runUntil(() -> shadowOf(manager).size() == 2, Duration.ofSeconds(10)));

        for (Notification n : shadowOf(manager).getAllNotifications()) {
            String title = n.extras.getString(Notification.EXTRA_TITLE);
            // Pairs each title with its own id, so each notification opens its own message. The
            // title is the failure message, showing which one was wrong.
            assertEquals(title, "First".equals(title) ? "m_1" : "m_2", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("msg_id"));
        }
    }

    @Test
    public void pushReconnectsAfterADrop() throws Exception {
        Host.signIn(Host.launch(), "carol");
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        assertTrue(Host.runUntil(() -> server.pushConnected(user), Duration.ofSeconds(20)));

        // The server drops the connection; the first wait proves it saw the drop before the test
        // waits for the reconnect.
        server.dropPush(user);
        assertTrue(Host.runUntil(() -> !server.pushConnected(user), Duration.ofSeconds(5)));
        // the service finds the connection closed at its next check and connects and signs in again
        assertTrue(Host.runUntil(() -> server.pushConnected(user), Duration.ofSeconds(60)));
        server.sendPush(user, "toast", Map.of("msg", "back again", "platforms", List.of(3), "scene", 1));
        // A toast after the reconnect proves the new connection delivers pushes, not just that it
        // connected.
        assertTrue(Host.runUntil(() -> "back again".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
    }

    @Test
    public void aRefusedNotificationPromptIsNotAskedAgain() throws Exception {
        Host.signIn(Host.launch(), "dave");
        String user = AccountPrefUtil.getInstance().getUid();
        StandInServer server = StandIn.server();
        assertTrue(Host.runUntil(() -> server.pushConnected(user), Duration.ofSeconds(20)));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        // The same queue payload is sent twice: once to get the prompt and once to check it is not
        // asked again.
        Map<String, Object> queued = Map.of("queue_ahead", 1, "game_code", StandInServer.GAME_CODE);

        server.sendPush(user, "queue_status", queued);
        Intent prompt = nextPrompt();
        assertEquals(1, prompt.getIntExtra("Action_Code", 0));
        // Starts the prompt activity with the app's own Intent. setup runs it through create,
        // start and resume, so its dialog is showing for the cancel click.
        Robolectric.buildActivity(PushActivity.class, prompt).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();

        server.sendPush(user, "queue_status", queued);
        // After the refusal, nextPrompt finds no PushActivity among the activities started.
        assertNull(nextPrompt());
    }

    /** The next PushActivity the app started within a second, or null. */
    private static Intent nextPrompt() throws Exception {
        // Runs the looper for a second so the app can start its activity. The loop then takes
        // started Intents one by one and returns the first PushActivity, or null once none are
        // left. Every Intent taken is used up, including the ones skipped.
        Host.run(Duration.ofSeconds(1));
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !PushActivity.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    @Test
    public void eachOpIsParsedToItsTypeAndAnUnknownOpToNothing() throws Exception {
        // One shared data object holds every field any case below reads. Each op is parsed with
        // the same data, and its type decides which fields are used.
        String data = "{\"room_id\":\"r1\",\"msg\":\"hi\",\"platforms\":[3],\"msg_id\":\"m1\",\"code\":7,\"status\":\"paid\","
                + "\"game_code\":\"g1\",\"games_playing\":[{\"game_code\":\"g2\"}],\"level\":3,\"count\":2,\"is_on\":false,"
                + "\"blocker_id\":\"b1\",\"user_id\":\"u1\",\"download_bandwidth_rate\":5,\"url\":\"p1\",\"ticket\":\"t1\","
                + "\"members_num\":4,\"vote_id\":\"v1\",\"request_user_id\":\"u2\",\"host_user_id\":\"u3\",\"gateway_url\":\"ws://gw\"}";
        // Each row gives the op, the expected class, a dotted path to read and the value expected
        // there. A null path checks the type only.
        Object[][] cases = {
                {"error", ResponseError.class, "code", 7},
                {"queue_status", ResponseQueueStatus.class, "dataQueueStatus.gameCode", "g1"},
                {"queue_canceled", ResponseQueueCanceled.class, null, null},
                {"queue_success", ResponseQueueSuccess.class, "ticket", "t1"},
                {"games_playing_status", ResponseGamesPlayingStatus.class, "firstPlaying.gameCode", "g2"},
                {"order_paid", ResponsePaymentStatus.class, "status", "paid"},
                {"ticket_destroyed", ResponseTicketDestroyed.class, null, null},
                {"message", ResponseMessage.class, "notifyMessage.id", "m1"},
                {"exit_play_id", ResponseExitPlay.class, null, null},
                {"live_room_mute", ResponseLiveRoomMute.class, "roomId", "r1"},
                {"live_room_unmute", ResponseLiveRoomUnMute.class, "roomId", "r1"},
                {"live_room_closed", ResponseLiveRoomClosed.class, "roomId", "r1"},
                {"live_room_kick", ResponseLiveRoomKick.class, "roomId", "r1"},
                {"live_room_control_request", ResponseLiveControlRequest.class, "requestUserId", "u2"},
                {"live_room_control_kick", ResponseLiveRoomControlKick.class, "roomId", "r1"},
                {"live_room_microphone_kick", ResponseLiveRoomMicrophoneKick.class, "roomId", "r1"},
                {"current_live_room", ResponseLiveCurrentLiveRoom.class, "hostUserId", "u3"},
                {"live_started", ResponseLiveStarted.class, "roomId", "r1"},
                {"live_stopped", ResponseLiveStopped.class, "roomId", "r1"},
                {"get_control", ResponseLiveGetControl.class, "gatewayUrl", "ws://gw"},
                {"microphone_status", ResponseLiveMicrophoneStatus.class, "roomId", "r1"},
                {"members_num", ResponseLiveMembersNum.class, "total", 4},
                {"chatroom_switch", ResponseLiveChatRoomSwitch.class, "open", false},
                {"misc_switch", ResponseLiveMicroSwitch.class, "open", false},
                {"invite_microphone", ResponseInviteMicrophone.class, "roomId", "r1"},
                {"invited_microphone_users", ResponseInviteMicrophoneUsers.class, "roomId", "r1"},
                {"upload_log", ResponseUploadLog.class, "userId", "u1"},
                {"live_release_control", ResponseLiveReleaseControl.class, "userId", "u1"},
                {"playing_popup_time", ResponsePlayingPopupTime.class, "url", "p1"},
                {"micro_exit_game", ResponseMicroExitGame.class, "gameCode", "g1"},
                {"room_setting_change", ResponseLiveRoomSettingChange.class, "roomId", "r1"},
                {"friend_open_live_room", ResponseFriendOpenLive.class, "roomId", "r1"},
                {"block_op", ResponseBlockOp.class, "blockerId", "b1"},
                {"live_room_vote_initiated", ResponseLiveRoomVoteInitiated.class, "voteId", "v1"},
                {"private_chat_switch", ResponsePrivateChatSwitch.class, "isOn", false},
                {"user_group_chat_switch", ResponseGroupChatSwitch.class, "isOn", false},
                {"push_user_single_config", ResponseUserConfigUpdate.class, "changedConfig.isEmpty", false},
                {"level_changed", ResponseUserLevel.class, "userLevel", 3},
                {"input_action", ResponseInputAction.class, "count", 2},
                {"game_free", ResponseGameFree.class, "gameCode", "g1"},
                {"cancellation_by_other_endpoint", ResponseCancellationByOtherEndpoint.class, null, null},
                {"drm_time_out_notify", ResponseRunOutTimeQuit.class, null, null},
                {"user_follow", ResponseUserFollow.class, "userId", "u1"},
                {"pc_free_time_last_week_expired", ResponsePcWeekExpired.class, null, null},
                {"toast", ResponseToast.class, "msg", "hi"},
                {"top_toast", ResponseTopToast.class, "msg", "hi"},
                {"user_is_support_1080", ResponseSupport1080.class, "msg", "hi"},
                {"bitrate_control_enabled", ResponseAutoQuality.class, null, null},
                {"micro_guided_pay_toast", ResponseMicroGuidedPayToast.class, "msg", "hi"},
                {"change_download_bandwidth", ResponseChangeDownloadBandwidth.class, "downloadBandwidthRate", 5},
        };
        for (Object[] c : cases) {
            // Wraps each op and the shared data into one push text of the form {"op":…,"data":…}.
            check("{\"op\":\"" + c[0] + "\",\"data\":" + data + "}", (Class<?>) c[1], (String) c[2], c[3]);
        }
        // "result" answers are told apart by the op they answer
        String status = "{\"queue_status\":{\"game_code\":\"g1\"}}";
        // Both auth and get_status answers come as "result", so only req_op decides between
        // ResponseAuth and ResponseGetStatus.
        check("{\"op\":\"result\",\"req_op\":\"auth\",\"data\":" + status + "}", ResponseAuth.class, "queuing.gameCode", "g1");
        check("{\"op\":\"result\",\"req_op\":\"get_status\",\"data\":" + status + "}", ResponseGetStatus.class, "queuing.gameCode", "g1");
        // A "result" for another op, here enqueue, falls back to the plain ResponseResult.
        check("{\"op\":\"result\",\"req_op\":\"enqueue\",\"data\":{}}", ResponseResult.class, "reqOp", "enqueue");

        // An unknown op, a missing op and text that is not JSON each give null rather than an
        // exception.
        assertNull(Response.from("{\"op\":\"no_such_op\",\"data\":{}}"));
        assertNull(Response.from("{\"data\":{}}"));
        assertNull(Response.from("not json"));
    }

    @Test
    public void aMicrophoneStatusWithoutDataIsStillParsed() throws Exception {
        // The text has no data key; reading roomId must still work and give null, which check
        // compares as "null".
        check("{\"op\":\"microphone_status\"}", ResponseLiveMicrophoneStatus.class, "roomId", null);
    }

    /** Parses the push text and checks its type and the value at a path of fields or getters. */
    private static void check(String json, Class<?> type, String path, Object expected) throws Exception {
        Object at = Response.from(json);
        // A null result has no class, so the comparison fails with the JSON as its message instead
        // of throwing.
        assertEquals(json, type, at == null ? null : at.getClass());
        if (path == null) {
            return;
        }
        // Each path step is resolved in turn. A public field of that name comes first, then a
        // public no-argument method of that name, then a getter. For example, "reqOp" reads the
        // field reqOp if one exists, else reqOp(), else getReqOp().
        for (String name : path.split("\\.")) {
            Class<?> c = at.getClass();
            at = hasField(c, name) ? c.getField(name).get(at)
                    : hasMethod(c, name) ? c.getMethod(name).invoke(at)
                    : c.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(at);
        }
        // Compares the text forms. An expected Integer 4 then matches a read long 4 or the string
        // "4", and a null read value matches a null expected value as "null".
        assertEquals(json, String.valueOf(expected), String.valueOf(at));
    }

    private static boolean hasField(Class<?> c, String name) {
        // getFields lists public fields only, inherited ones included.
        return java.util.Arrays.stream(c.getFields()).anyMatch(f -> f.getName().equals(name));
    }

    private static boolean hasMethod(Class<?> c, String name) {
        // getMethods lists public methods only, inherited ones included. Only a no-argument method
        // can be called on a path step.
        return java.util.Arrays.stream(c.getMethods()).anyMatch(m -> m.getName().equals(name) && m.getParameterCount() == 0);
    }
}
