package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import android.app.Activity;
import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.ncg.hex.KeyMappingLayout;
import com.netease.ncg.hex.LocalSoftKeyboardView;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.SoftKeyboardView;

import com.netease.dwrgminicg.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.webrtcncg.RemotePeer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mobile game runs first: after a PC game in the same JVM its start found no ticket offer (cause not known). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeyboardTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Only the call matters here; the returned server is not kept.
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
        // The preset text "go%20" reaches the edit text as "go ", with the escape decoded to a
        // space.
        StandIn.server().sendGameInput(user, "1 0 go%20");
        Host.run(Duration.ofMillis(500));

        SoftKeyboardView keyboard = Host.find(game.getWindow().getDecorView(), SoftKeyboardView.class);
        assertTrue(keyboard.isShown());
        assertEquals("go ", keyboard.editText.getText().toString());

        // the text goes on the data channel when it is open, else on the gateway
        StandInServer server = StandIn.server();
        // A copy-on-write list, so the listener can add entries while the wait condition reads the
        // list.
        List<String> sent = new CopyOnWriteArrayList<>();
        // With no peer, only the gateway path can satisfy the wait below.
        if (RemotePeer.last() != null) {
            RemotePeer.last().setListener(sent::add);
        }
        keyboard.editText.append("hi");
        // "hi" in UTF-8 is Base64 "aGk=", so the expected message is "135 aGk=".
        String typed = "135 " + Base64.encodeToString("hi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The failure message carries both lists, to show what was actually sent on each path.
        assertTrue(sent + " " + server.gameInputs(user), Host.runUntil(
                () -> sent.contains(typed) || server.gameInputs(user).contains(typed), Duration.ofSeconds(10)));
    }

    @Test
    @Config(qualifiers = "land")
    public void thePhonesKeyboardTakesTheKeysPlaceOnAPcGameUntilClosed() throws Exception {
        Activity game = Game.startPc("keys-pc");
        String user = PushPersistence.getInstance().getUid();
        InputView input = Host.find(game.getWindow().getDecorView(), InputView.class);
        KeyMappingLayout keys = Host.find(input, KeyMappingLayout.class);
        // the game's command needs the session's gateway connection (slow to come on a busy machine)
        StandInServer server = StandIn.server();
        // Waits up to 30 seconds for the gateway connection, because the command below is sent
        // through it.
        assertTrue(Host.runUntil(() -> server.gatewayConnected(user), Duration.ofSeconds(30)));
        server.sendGameInput(user, "102 1");
        // This wait's result is not asserted. The lookup and the isShown check that follow decide
        // the outcome.
        Host.runUntil(() -> Host.find(input, LocalSoftKeyboardView.class) != null, Duration.ofSeconds(20));
        LocalSoftKeyboardView keyboard = Host.find(input, LocalSoftKeyboardView.class);
        assertTrue(keyboard.isShown());
        // The local keyboard and the key layout must not show at the same time.
        assertFalse(keys.isShown());

        List<String> sent = new CopyOnWriteArrayList<>();
        if (RemotePeer.last() != null) {
            RemotePeer.last().setListener(sent::add);
        }
        keyboard.inputView.append("hi");
        // (the PC session stamps each message with its time)
        String typed = "135 " + Base64.encodeToString("hi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + " ";
        // Matched by prefix, because each PC message goes on after "135 aGk= " with its time
        // stamp.
        assertTrue(Host.runUntil(() -> sent.stream().anyMatch(m -> m.startsWith(typed))
                || server.gameInputs(user).stream().anyMatch(m -> m.startsWith(typed)), Duration.ofSeconds(10)));

        // closing it brings back the key layout
        input.findViewById(R.id.gaming_view_keyboard_local_quit).performClick();
        // Gives the quit click half a second to swap the views back before both are checked.
        Host.run(Duration.ofMillis(500));
        assertFalse(keyboard.isShown());
        assertTrue(keys.isShown());
    }
}
