package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import android.app.Activity;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.SoftKeyboardView;

import com.netease.dwrgminicg.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtcncg.RemotePeer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void theGameOpensTheKeyboardAndReceivesTheTypedText() throws Exception {
        Activity game = Game.start("keys-user");
        String user = PushPersistence.getInstance().getUid();
        StandIn.server().sendGameInput(user, "1 0 go%20");
        Host.run(Duration.ofMillis(500));

        SoftKeyboardView keyboard = Host.find(game.getWindow().getDecorView(), SoftKeyboardView.class);
        assertTrue(keyboard.isShown());
        assertEquals("go ", keyboard.editText.getText().toString());

        // the text goes on the data channel when it is open, else on the gateway
        StandInServer server = StandIn.server();
        List<String> sent = new CopyOnWriteArrayList<>();
        if (RemotePeer.last() != null) {
            RemotePeer.last().setListener(sent::add);
        }
        keyboard.editText.append("hi");
        String typed = "135 " + Base64.encodeToString("hi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(sent + " " + server.gameInputs(user), Host.runUntil(
                () -> sent.contains(typed) || server.gameInputs(user).contains(typed), Duration.ofSeconds(10)));
    }
}
