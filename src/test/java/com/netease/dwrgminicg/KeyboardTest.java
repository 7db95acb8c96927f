package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.netease.android.cloudgame.gaming.MobileActivity;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.SoftKeyboardView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void leave() {
        Game.end();
    }

    @Test
    public void theGameOpensTheKeyboardAndReceivesTheTypedText() throws Exception {
        MobileActivity game = Game.start("keys-user");
        String user = PushPersistence.getInstance().getUid();
        StandIn.server().sendGameInput(user, "1 0 go%20");
        Host.run(Duration.ofMillis(500));

        SoftKeyboardView keyboard = Host.find(game.getWindow().getDecorView(), SoftKeyboardView.class);
        assertTrue(keyboard.isShown());
        assertEquals("go ", keyboard.editText.getText().toString());

        keyboard.editText.append("hi");
        Host.run(Duration.ofMillis(500));
        String typed = "135 " + Base64.encodeToString("hi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(StandIn.server().gameInputs(user).toString(), StandIn.server().gameInputs(user).contains(typed));
    }
}
