/*
 * Robolectric tests that play the cloud game's half of the bridge and check what the phone
 * answers. Each test starts a session through Game, builds a GameSide, and sends calls as JSON
 * objects that carry an "m" name and a sequence number "t". GameSide passes each call through its
 * CloudMessageRouter, whose chunks come back through onError and go to the server as game input.
 * Messages from the phone arrive through the data-channel peer listener, or by polling the
 * server's recorded gateway inputs, and are decoded back into onSuccess. Answers and
 * acknowledgements collect in shared lists that the tests wait on and inspect, and Game.end runs
 * after every test.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.netease.android.cloudgame.gaming.Input.MobileInputView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.mpay.SetRealnameCallback;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.CloudMessageRouter;
import com.netease.ncg.hex.TextDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * Ends the game after every test, failed ones included, so each test's Game.start runs after
     * the previous session has ended.
     */
    @After
    public void leave() throws Exception {
        Game.end();
    }

    @Test
    public void aPayCallFromTheGameInTheSessionGetsItsAckAndTheUnpaidAnswer() throws Exception {
        Game.start("gamer");
        GameSide game = new GameSide();
        // The call's t is returned so the test can look for its acknowledgement afterwards.
        long t = game.call(new JSONObject().put("m", "pay").put("p1", "product-1").put("p2", "order-9"));
        // answer waits up to ten seconds for an onPayment report; a p1 of 1 is what the test name
        // calls the unpaid answer.
        assertEquals(1, game.answer("onPayment").getInt("p1"));
        // The phone acknowledged the pay call by echoing its t without an "m" field, which
        // onSuccess records in acks.
        assertTrue(game.acks.contains(t));
    }

    @Test
    public void aCallInSeveralChunksIsJoinedAndAnUnknownCallGetsOnlyItsAck() throws Exception {
        Game.start("chunker");
        GameSide game = new GameSide();
        // The session's first report (its channel, when the gateway connects) is acknowledged, and
        // with it what was still pending.
        game.answer("setPropStr");
        // Gives the acknowledgements a second to go through; clearing answers afterwards drops
        // setPropStr, so the names() check at the end sees only what these two calls produced.
        Host.run(Duration.ofSeconds(1));
        game.answers.clear();
        // A 700-character product id makes the call long enough to be split; call() reset chunks,
        // and onError counts each piece, so more than two means the phone had to join them.
        long pay = game.call(new JSONObject().put("m", "pay").put("p1", "x".repeat(700)).put("p2", "order-9"));
        assertTrue(game.chunks > 2);
        // An unknown method name: the phone should acknowledge it but send no named answer.
        long unknown = game.call(new JSONObject().put("m", "noSuchCall"));
        assertEquals(1, game.answer("onPayment").getInt("p1"));
        Host.run(Duration.ofSeconds(1));
        // One last poll, so acknowledgements the phone sent on the gateway after answer() returned
        // are decoded too.
        game.poll();
        assertTrue(game.acks.containsAll(List.of(pay, unknown)));
        // onPayment is the only name, so the unknown call added no answer of its own.
        assertEquals(Set.of("onPayment"), game.names());
    }

    @Test
    public void failedCallsAnswerTheGameWithTheirErrors() throws Exception {
        Game.start("unlucky");
        GameSide game = new GameSide();
        // The three calls are sent back to back before any answer is awaited; answer() searches
        // every answer collected so far, so the order in which they arrive does not matter.
        game.call(new JSONObject().put("m", "payH5"));
        game.call(new JSONObject().put("m", "getThirdpartyCredentialsWithType").put("p1", 1));
        game.call(new JSONObject().put("m", "showRealnameDialog"));
        // The real-name call shows a dialog, and its cancel produces the onSetRealnameCallback
        // answer checked below.
        cancelTheRealNameDialog();

        // Each failing call comes back as its own named report carrying an error code.
        assertEquals(11, game.answer("onPayH5").getInt("code"));
        assertEquals(2, game.answer("onGetCredentialsFailure").getInt("p1"));
        assertEquals(SetRealnameCallback.CANCELLED, game.answer("onSetRealnameCallback").getInt("p1"));
    }

    @Test
    public void aLoginRefusedAtTheRealNameCheckEndsTheGame() throws Exception {
        // The home activity is kept so its window can be searched for the game's input view once
        // the game is over.
        Activity home = Game.start("nameless");
        GameSide game = new GameSide();
        game.call(new JSONObject().put("m", "login"));
        cancelTheRealNameDialog();
        // The game is released on the server and its page closes.
        assertTrue(Host.runUntil(() -> !game.server.isPlaying(game.user)
                && Host.find(home.getWindow().getDecorView(), MobileInputView.class) == null, Duration.ofSeconds(10)));
    }

    /**
     * Waits up to ten seconds for the latest alert dialog to show, then taps its negative button;
     * if none appears in time the dialog is null and the click fails the test.
     */
    private static void cancelTheRealNameDialog() throws InterruptedException {
        Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), Duration.ofSeconds(10));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * The game's side of the bridge in the cloud: its calls reach the phone as server command 9 on
     * the gateway, in chunks; the phone's answers come back as message 15 on the data channel (or
     * the gateway before the channel is stable). Like a game, it acknowledges each report.
     */
    static final class GameSide implements TextDecoder.DecodeListener {
        /**
         * One router both encodes the calls going out, whose chunks arrive in onError, and decodes
         * the phone's messages, whose whole texts arrive in onSuccess.
         */
        final CloudMessageRouter router = new CloudMessageRouter();
        final StandInServer server = StandIn.server();
        /**
         * Read when the GameSide is built, so it is the uid current after Game.start; every test
         * builds GameSide after starting the game.
         */
        final String user = AccountPrefUtil.getInstance().getUid();
        /**
         * Copy-on-write lists let answer() and names() iterate while decoded messages are still
         * being added, without a ConcurrentModificationException.
         */
        final List<JSONObject> answers = new CopyOnWriteArrayList<>();
        final List<Long> acks = new CopyOnWriteArrayList<>();
        /**
         * Seeded from the clock and incremented before each call, so a GameSide built at time 1000
         * sends its first call with t 1001.
         */
        long t = System.currentTimeMillis();
        /**
         * Chunks passed to onError since the latest call() reset it.
         */
        int chunks;
        /**
         * How many of the server's recorded gateway inputs poll() has already passed to take().
         */
        int read;

        GameSide() throws Exception {
            router.setListener(this);
            Game.peer().setListener(this::take);
        }

        /**
         * A text with an "m" field is a report from the phone: it is kept and acknowledged by
         * sending back only its t through the router. A text without "m" is the phone's
         * acknowledgement of one of our calls, and text that is not JSON fails the test with the
         * text in the message.
         */
        @Override
        public void onSuccess(String text) {
            try {
                JSONObject answer = new JSONObject(text);
                if (answer.has("m")) {
                    answers.add(answer);
                    router.showText(new JSONObject().put("t", answer.getLong("t")).toString());
                } else {
                    acks.add(answer.getLong("t"));
                }
            } catch (JSONException e) {
                throw new AssertionError(text, e);
            }
        }

        /**
         * Every outgoing chunk, from a call or from an acknowledgement, is counted and handed to
         * the server as this user's game input.
         */
        @Override
        public void onError(String chunk) {
            chunks++;
            server.sendGameInput(user, "9 " + chunk);
        }

        /**
         * Synchronized with call(), so decoding an incoming message and encoding an outgoing call
         * never use the shared router at once; messages without the "15 " prefix are ignored, and
         * the prefix is cut off before decoding.
         */
        synchronized void take(String message) {
            if (message.startsWith("15 ")) {
                router.decode(message.substring(3));
            }
        }

        /** Sends the call with the next sequence number t; returns t. */
        synchronized long call(JSONObject call) throws JSONException {
            call.put("t", ++t);
            // Reset before encoding, so afterwards chunks holds only this call's pieces, which the
            // chunking test checks.
            chunks = 0;
            router.showText(call.toString());
            return t;
        }

        /** Reads what the phone sent on the gateway since the last look. */
        void poll() {
            // Inputs are taken from index read onward and read keeps its place: with five inputs
            // recorded and read at 3, inputs 3 and 4 are taken and read ends at 5.
            List<String> inputs = server.gameInputs(user);
            for (; read < inputs.size(); read++) {
                take(inputs.get(read));
            }
        }

        /**
         * Polls the gateway, then scans all answers for the first with that name, letting the host
         * run 100 ms between rounds for up to ten seconds. Answers are never removed, so a name
         * answered earlier matches again at once; on timeout the AssertionError lists every answer
         * seen.
         */
        JSONObject answer(String name) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                poll();
                for (JSONObject answer : answers) {
                    if (name.equals(answer.optString("m"))) {
                        return answer;
                    }
                }
                Host.run(Duration.ofMillis(100));
            }
            throw new AssertionError("no " + name + " in " + answers);
        }

        /**
         * Sorted and free of duplicates, so two onPayment answers still give the single-name set
         * the chunking test compares against.
         */
        Set<String> names() {
            Set<String> names = new TreeSet<>();
            for (JSONObject answer : answers) {
                names.add(answer.optString("m"));
            }
            return names;
        }
    }
}
