package com.netease.dwrgminicg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.util.Base64;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.BackKeyState;
import com.netease.ncg.hex.CursorOverlayController;
import com.netease.ncg.hex.RuntimeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.webrtcncg.RemotePeer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A PC game is played with the phone held sideways: its input view reports a landscape size only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PcTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void aPcGameOpensItsSessionOnTheGateway() throws Exception {
        Activity home = Game.startPc("pc-user");
        assertTrue(Game.peer().isConnected());
        assertTrue(Host.find(home.getWindow().getDecorView(), InputView.class).isShown());
    }

    @Test
    public void backAsksBeforeQuittingAndQuittingReleasesTheGame() throws Exception {
        Activity home = Game.startPc("pc-quit");
        String user = AccountPrefUtil.getInstance().getUid();
        // The server counts the user as playing before back is pressed, so the later false shows
        // quitting changed it.
        assertTrue(StandIn.server().isPlaying(user));
        home.onBackPressed();
        Host.run(Duration.ofMillis(300));
        Dialog quit = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing and hold the quit title text.
        assertTrue(quit.isShowing() && Game.shows(quit.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.gaming_quit_title_dc)));

        // quitting hands the game back to the server, then closes the game page
        quit.findViewById(R.id.dialog_sure).performClick();
        // The input view leaving the decor view marks the game page as closed.
        Host.runUntil(() -> Host.find(home.getWindow().getDecorView(), InputView.class) == null, Duration.ofSeconds(10));
        assertFalse(StandIn.server().isPlaying(user));
        assertNull(Host.find(home.getWindow().getDecorView(), InputView.class));
    }

    @Test
    public void theGamesSoundStopsInTheBackgroundAndComesBackOnReturn() throws Exception {
        Activity home = Game.startPc("pc-sound");
        RuntimeFragment page = null;
        // Keeps the last RuntimeFragment found; if there is none page stays null and the next
        // assertion throws.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RuntimeFragment) {
                page = (RuntimeFragment) fragment;
            }
        }
        assertTrue(page.gamePresenter.resumed);
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Pause then stop, the order the framework uses; the restart, start and resume below bring
        // it back in order.
        app.callActivityOnPause(home);
        app.callActivityOnStop(home);
        // 300 ms on the looper lets the presenter react before its flag is read.
        Host.run(Duration.ofMillis(300));
        assertFalse(page.gamePresenter.resumed);
        app.callActivityOnRestart(home);
        app.callActivityOnStart(home);
        app.callActivityOnResume(home);
        Host.run(Duration.ofMillis(300));
        assertTrue(page.gamePresenter.resumed);
    }

    @Test
    public void theServersCursorIsDrawnAndItsHotSpotIsWhereTheGameClicks() throws Exception {
        Activity home = Game.startPc("pc-cursor");
        String user = AccountPrefUtil.getInstance().getUid();
        InputView input = Host.find(home.getWindow().getDecorView(), InputView.class);
        // The game asks for the keyboard; closing it brings back the key layout, which loads the
        // user's plans (this game draws the cursor on the phone: local mouse).
        StandIn.server().sendGameInput(user, "102 1");
        // (the phone's own keyboard: the pad the keyboard starts on)
        Host.runUntil(() -> input.findViewById(R.id.gaming_view_keyboard_local_quit) != null, Duration.ofSeconds(10));
        // Closing the phone keyboard brings back the key layout, after which the local-mouse flag
        // is awaited.
        input.findViewById(R.id.gaming_view_keyboard_local_quit).performClick();
        // BackKeyState.localMouse is a static flag; the cursor checks below need it set.
        assertTrue(Host.runUntil(() -> BackKeyState.localMouse, Duration.ofSeconds(10)));

        // the server's cursor: hot spot at the middle of its left edge, and its image
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT);
        // The image bytes are Base64-encoded again without line wrap, so the command carries them
        // as one token after its numbers.
        StandIn.server().sendGameInput(user, "100 0 16 " + Base64.encodeToString(png, Base64.NO_WRAP));
        Host.run(Duration.ofMillis(500));

        // A copy-on-write list accepts adds from other threads while the test copies it below.
        List<String> sent = new CopyOnWriteArrayList<>();
        // With no last peer only the gateway's record is searched.
        if (RemotePeer.last() != null) {
            RemotePeer.last().setListener(sent::add);
        }
        // The count before the move lets the search below take only inputs sent after it.
        int before = StandIn.server().gameInputs(user).size();
        mouse(input, MotionEvent.ACTION_MOVE);
        Host.run(Duration.ofMillis(500));

        // The input view's tag holds the cursor controller.
        CursorOverlayController cursor = (CursorOverlayController) input.getTag();
        assertTrue(cursor.imageView.isShown());
        // the game gets the hot spot's place: the cursor's corner (0, 0) moved by the hot spot
        String at = "102 1 0 " + BackKeyState.toMouseDeltaY(cursor.maxOffset / 2.0) + " ";
        List<String> gateway = StandIn.server().gameInputs(user);
        List<String> got = new java.util.ArrayList<>(sent);
        got.addAll(gateway.subList(before, gateway.size()));
        // On failure the message lists every collected input.
        assertTrue(got.toString(), got.stream().anyMatch(m -> m.startsWith(at)));
    }

    /** A captured mouse move from a mouse (a Robolectric event has no device of its own). */
    private static void mouse(InputView input, int action) {
        // The event's down and event times are both now, at (0, 0) with no meta state.
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, 0, 0, 0);
        // The source marks a relative mouse, the kind of events pointer capture delivers.
        event.setSource(InputDevice.SOURCE_MOUSE_RELATIVE);
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(ShadowInputDevice.makeInputDeviceNamed("mouse"));
        // Sent as a captured pointer event, not as an ordinary touch.
        input.dispatchCapturedPointerEvent(event);
    }
}
