package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.ncg.hex.ChunkedMessenger;
import com.netease.ncg.hex.CloudMessageRouter;
import com.netease.ncg.hex.GamingRuntime;
import com.netease.ncg.hex.HandleBusiness;
import com.netease.ncg.hex.TextDecoder;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * The game's side of the data channel: its messages reach the business handler the session
     * creates (HandleBusiness, as the input view hands message type 9 to it), and what the phone
     * sends back leaves through the session's sendMessage(15, text).
     */
    @Test
    public void gamePayCallInChunksGetsTheUnpaidAnswerAndUnknownCallsOnlyTheirAck() throws Exception {
        Activity home = Host.launch();
        RechargeTest.signIn(home, "gamer");
        List<JSONObject> answers = new ArrayList<>();
        CloudMessageRouter game = new CloudMessageRouter();
        List<String> toPhone = new ArrayList<>();
        game.setListener(new TextDecoder.DecodeListener() {
            @Override
            public void onSuccess(String text) {
                try {
                    answers.add(new JSONObject(text));
                } catch (Exception e) {
                    throw new AssertionError(text, e);
                }
            }

            @Override
            public void onError(String chunk) {
                toPhone.add(chunk);
            }
        });
        GamingRuntime session = (GamingRuntime) Proxy.newProxyInstance(GamingRuntime.class.getClassLoader(), new Class<?>[]{GamingRuntime.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage") && Integer.valueOf(15).equals(((Object[]) args[0])[0])) {
                        game.decode((String) ((Object[]) args[0])[1]);
                    }
                    return null;
                });
        HandleBusiness business = new HandleBusiness(home.findViewById(android.R.id.content), session);

        String product = "x".repeat(700);
        game.showText(new JSONObject().put("m", "pay").put("t", 5).put("p1", product).put("p2", "order-9").toString());
        game.showText(new JSONObject().put("m", "noSuchCall").put("t", 6).toString());
        assertTrue(toPhone.size() > 3);
        for (String chunk : toPhone) {
            business.businessHandle.openUrl(chunk);
        }
        Host.run(Duration.ofSeconds(1));

        List<Long> acks = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        for (JSONObject answer : answers) {
            if (answer.has("m")) {
                calls.add(answer.getString("m") + " " + answer.getInt("p1"));
            } else {
                acks.add(answer.getLong("t"));
            }
        }
        assertEquals(List.of(5L, 6L), acks);
        assertTrue(calls.size() >= 1);
        assertTrue(calls.stream().allMatch("onPayment 1"::equals));
    }
}
