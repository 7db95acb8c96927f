package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.netease.android.cloudgame.gaming.Input.MobileInputView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.SoftKeyboardView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtcncg.RemotePeer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void theGameConnectsTakesTouchesAndServerCommandsAndCloses() throws Exception {
        // The gateway speaks encoded (Tools under the user's key): the app decodes the offer and encodes its answer.
        StandInServer server = StandIn.server();
        server.encodeGateway = true;
        Activity home = Host.launch();
        Host.signedIn(home, "bob");
        Host.startGame(home);

        // The gateway took the auth and the offer; the answer set up the peer and its data channel.
        Host.runUntil(() -> RemotePeer.last() != null && RemotePeer.last().isConnected(), Duration.ofSeconds(20));
        RemotePeer peer = RemotePeer.last();
        assertTrue(peer.getAnswer().startsWith("v=0"));
        assertTrue(peer.getAnswer().contains("m=application"));
        String user = AccountPrefUtil.getInstance().getUid();
        Host.runUntil(() -> server.answerOf(user) != null, Duration.ofSeconds(5));
        // the server read the answer the app made (its o= line names the app's session)
        String origin = peer.getAnswer().split("\r\n")[1];
        assertTrue(server.answerOf(user), origin.startsWith("o=") && server.answerOf(user).contains(origin));
        List<String> sent = new CopyOnWriteArrayList<>();
        peer.setListener(sent::add);
        MobileInputView input = Host.find(home.getWindow().getDecorView(), MobileInputView.class);
        assertTrue(input.isShown());

        Host.run(Duration.ofMillis(500));
        sent.clear();
        long t = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        Host.runUntil(() -> !sent.isEmpty(), Duration.ofSeconds(10));
        assertTrue(sent.toString(), sent.get(0).matches("0 \\d+"));

        StandIn.server().sendGameInput(user, "1 0 hello");
        Host.runUntil(() -> Host.find(input, SoftKeyboardView.class) != null, Duration.ofSeconds(10));
        SoftKeyboardView keyboard = Host.find(input, SoftKeyboardView.class);
        assertEquals("hello", keyboard.editText.getText().toString());
        StandIn.server().sendGameInput(user, "2");
        Host.runUntil(() -> !keyboard.isShown(), Duration.ofSeconds(10));
        assertFalse(keyboard.isShown());

        Host.endGame();
        assertFalse(peer.isConnected());
    }
}
