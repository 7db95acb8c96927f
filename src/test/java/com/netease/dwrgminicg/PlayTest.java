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
        Activity home = Host.launch();
        Host.signIn(home, "bob");
        Host.startGame(home);

        // The gateway took the auth and the offer; the answer set up the peer and its data channel.
        RemotePeer peer = RemotePeer.last();
        assertTrue(peer.isConnected());
        assertTrue(peer.getAnswer().startsWith("v=0"));
        List<String> sent = new CopyOnWriteArrayList<>();
        peer.setListener(sent::add);
        MobileInputView input = Host.find(home.getWindow().getDecorView(), MobileInputView.class);
        assertTrue(input.isShown());

        long t = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        Host.run(Duration.ofMillis(500));
        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.matches("0 \\d+")));

        String user = AccountPrefUtil.getInstance().getUid();
        StandIn.server().sendGameInput(user, "1 0 hello");
        Host.run(Duration.ofMillis(500));
        SoftKeyboardView keyboard = Host.find(input, SoftKeyboardView.class);
        assertEquals("hello", keyboard.editText.getText().toString());
        StandIn.server().sendGameInput(user, "2");
        Host.run(Duration.ofMillis(500));
        assertFalse(keyboard.isShown());

        StandIn.server().endGame(user, 0, "game over");
        Host.run(Duration.ofSeconds(1));
        assertFalse(peer.isConnected());
    }
}
