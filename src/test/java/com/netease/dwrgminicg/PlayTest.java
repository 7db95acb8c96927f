package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.netease.android.cloudgame.gaming.Input.MobileInputView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.MicrophoneController;
import com.netease.ncg.hex.SoftKeyboardView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtcncg.audio.JavaAudioDeviceModule;
import org.webrtcncg.RemotePeer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Calls StandIn.server() once before any test, so the server's setup is done before the
        // first activity launches.
        StandIn.server();
    }

    @After
    public void leave() throws Exception {
        // Ends the session after every test, including a test whose assertion failed midway, so no
        // peer or game page carries into the next test.
        Game.end();
    }

    @Test
    public void theGameConnectsTakesTouchesAndServerCommandsAndCloses() throws Exception {
        // The gateway speaks encoded (Tools under the user's key): the app decodes the offer and encodes its answer.
        StandInServer server = StandIn.server();
        // Set before Host.launch so the encoded gateway is in force from the session's first
        // message on.
        server.encodeGateway = true;
        Activity home = Host.launch();
        Host.signedIn(home, "bob");
        Host.startGame(home);

        // The gateway took the auth and the offer; the answer set up the peer and its data channel.
        RemotePeer peer = Game.peer();
        // The answer is SDP text: it must open with the "v=0" version line and carry an
        // "m=application" section, the media line of a data channel.
        assertTrue(peer.getAnswer().startsWith("v=0"));
        assertTrue(peer.getAnswer().contains("m=application"));
        String user = AccountPrefUtil.getInstance().getUid();
        // The server may read the answer only after startGame has returned, so the test polls for
        // it for up to five seconds rather than checking at once.
        Host.runUntil(() -> server.answerOf(user) != null, Duration.ofSeconds(5));
        // the server read the answer the app made (its o= line names the app's session)
        String origin = peer.getAnswer().split("\r\n")[1];
        assertTrue(server.answerOf(user), origin.startsWith("o=") && server.answerOf(user).contains(origin));
        // A thread-safe list, because the listener may add messages from another thread while the
        // test reads the list.
        List<String> sent = new CopyOnWriteArrayList<>();
        peer.setListener(sent::add);
        MobileInputView input = Host.find(home.getWindow().getDecorView(), MobileInputView.class);
        assertTrue(input.isShown());

        // Lets startup traffic settle for half a second and then clears it, so only what the tap
        // sends is checked.
        Host.run(Duration.ofMillis(500));
        sent.clear();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point (100, 50), 50 ms apart, form a tap.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        Host.runUntil(() -> !sent.isEmpty(), Duration.ofSeconds(10));
        // The first message must be "0 " followed by digits only. The list's text is the failure
        // message.
        assertTrue(sent.toString(), sent.get(0).matches("0 \\d+"));

        StandIn.server().sendGameInput(user, "1 0 hello");
        // The keyboard is searched for inside the input view; its appearing is the sign that the
        // gateway command was acted on.
        Host.runUntil(() -> Host.find(input, SoftKeyboardView.class) != null, Duration.ofSeconds(10));
        SoftKeyboardView keyboard = Host.find(input, SoftKeyboardView.class);
        assertEquals("hello", keyboard.editText.getText().toString());
        StandIn.server().sendGameInput(user, "2");
        // Polls on the keyboard itself rather than searching again, since it is expected to be
        // hidden, not removed.
        Host.runUntil(() -> !keyboard.isShown(), Duration.ofSeconds(10));
        assertFalse(keyboard.isShown());

        Host.endGame();
        assertFalse(peer.isConnected());
    }

    @Test
    public void aGatewayThatRefusesTheAuthOnReconnectShowsTheQuitReason() throws Exception {
        Game.start("away-user");
        // The network drops and the game ends on the server meanwhile: the ticket is gone on reconnect.
        StandIn.server().dropGatewayAndEnd(AccountPrefUtil.getInstance().getUid());
        // The expected text is the unknown-reason string formatted with 1006. The 20-second wait
        // allows for the reconnect attempt to fail first.
        assertTrue(Game.waitFor(text(R.string.gaming_quit_reason_unknown, 1006), Duration.ofSeconds(20)));
    }

    @Test
    public void gatewayErrorsAndCloseCodesShowTheirReasons() throws Exception {
        Activity game = Game.start("closed-user");
        String user = AccountPrefUtil.getInstance().getUid();
        RemotePeer peer = Game.peer();
        // An error 400 (a message the gateway could not read) shows nothing; the session goes on.
        StandIn.server().sendGateway(user, "error", Map.of("code", 400, "msg", "bad message"));
        // assertFalse over a two-second wait: the 400 error's reason text must not appear at all.
        assertFalse(Game.waitFor(text(R.string.gaming_quit_reason_unknown, 400), Duration.ofSeconds(2)));
        StandIn.server().endGame(user, 2001, "signed in elsewhere");
        // Ending with 2001 must show the switch reason, not the generic one.
        assertTrue(Game.waitFor(text(R.string.gaming_quit_reason_switch), Duration.ofSeconds(10)));
        assertFalse(peer.isConnected());
        // The page stays open after the quit so its reason can be read.
        assertFalse(game.isFinishing());
    }

    @Test
    public void serverCommandsOpenALinkTurnTheMicrophoneOnAndOffAndLightTheFaceCheck() throws Exception {
        // The game's details enable the microphone (the second of the camera and microphone flags).
        StandIn.server().setGame("fullscreen_option", true);
        Activity game = Game.start("mic-user");
        String user = AccountPrefUtil.getInstance().getUid();
        Game.peer();
        // The microphone permission is granted before the microphone commands are sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The link argument is percent-encoded; the Intent's data is expected to hold it decoded.
        StandIn.server().sendGameInput(user, "8 https%3A%2F%2Fexample.com%2Fa%3Fb%3D1");
        Host.runUntil(() -> shadowOf(game).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a?b=1", browser.getDataString());

        MicrophoneController rtc = (MicrophoneController) GamingUtils.getMediaSession(game);
        StandIn.server().sendGameInput(user, "10");
        // runUntil returns whether the condition came true in time, so the assert fails if the
        // microphone is still muted after ten seconds.
        assertTrue(Host.runUntil(() -> !((JavaAudioDeviceModule) rtc.audioDeviceModule).microphoneMuted, Duration.ofSeconds(10)));
        StandIn.server().sendGameInput(user, "11");
        assertTrue(Host.runUntil(() -> ((JavaAudioDeviceModule) rtc.audioDeviceModule).microphoneMuted, Duration.ofSeconds(10)));

        // The game's face check runs at full brightness; its end gives the screen's own back.
        float own = game.getWindow().getAttributes().screenBrightness;
        StandIn.server().sendGameInput(user, "23 com.netease.gl.glidentify.activity.FaceDetectActivity");
        // 1f is full brightness in the window's layout attributes.
        assertTrue(Host.runUntil(() -> game.getWindow().getAttributes().screenBrightness == 1f, Duration.ofSeconds(10)));
        StandIn.server().sendGameInput(user, "23 com.example.GameActivity");
        // Naming any other activity ends the face check.
        assertTrue(Host.runUntil(() -> game.getWindow().getAttributes().screenBrightness == own, Duration.ofSeconds(10)));
    }

    @Test
    public void theDataChannelCarriesTheClipboardOutAndOnlyTheProbeIn() throws Exception {
        Activity game = Game.start("clip-user");
        RemotePeer peer = Game.peer();
        List<String> sent = new CopyOnWriteArrayList<>();
        peer.setListener(sent::add);
        // Input goes on the data channel once the media server has echoed the channel's probe.
        Host.runUntil(() -> sent.stream().anyMatch(m -> m.startsWith("0 ")), Duration.ofSeconds(10));
        Host.run(Duration.ofMillis(500));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello game"));
        // The clipboard text goes out form-encoded after "29 ": its space becomes '+'.
        assertTrue(Host.runUntil(() -> sent.contains("29 hello+game"), Duration.ofSeconds(10)));

        // Server commands come on the gateway: a command on the data channel is not acted on.
        MobileInputView input = Host.find(game.getWindow().getDecorView(), MobileInputView.class);
        peer.send("1 0 typed");
        Host.run(Duration.ofSeconds(1));
        // After a one-second wait, no keyboard means the "1" command sent on the data channel was
        // ignored.
        assertEquals(null, Host.find(input, SoftKeyboardView.class));
    }

    private static String text(int id, Object... args) {
        // Formats the string resource with the same arguments the app uses, so the expected text
        // matches the shown one exactly.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
