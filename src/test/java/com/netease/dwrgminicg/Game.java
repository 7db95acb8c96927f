package com.netease.dwrgminicg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.android.cloudgame.gaming.MobileActivity;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.mpay.MpayApi;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.CommonSettingManager;
import com.netease.ncg.hex.MpayClient;
import com.netease.ncg.hex.MpayHolder;
import com.netease.ncg.hex.PushPersistence;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/**
 * Opens the game screen the way the launcher does once the user holds a ticket (GameLauncher's
 * startGame): signed in from the app's start, the stand-in ends the queue with a ticket, and the
 * game screen (RuntimeActivity) starts from the home activity with the request built from it.
 */
final class Game {
    static ActivityController<MobileActivity> screen;

    static MobileActivity start(String account) throws Exception {
        signOut();
        Activity home = Host.launch();
        Host.signIn(home, account);
        PushPersistence login = PushPersistence.getInstance();
        Map<String, Object> ticket = StandIn.server().giveTicket(login.getUid());
        RuntimeRequest request = RuntimeRequest.create();
        request.gameCode = (String) ticket.get("game_code");
        request.userId = login.getUid();
        request.token = login.getToken();
        request.encrypt = login.getEncryptedId();
        request.socketUrl = (String) ticket.get("gateway_url");
        request.region = (String) ticket.get("region");
        request.regionName = (String) ticket.get("region_name");
        request.width = 1920;
        request.height = 1080;
        request.quality = CommonSettingManager.resolveQuality(null, request.height);
        request.pc = false;
        Intent intent = new Intent(home, MobileActivity.class);
        intent.putExtra("request", request);
        screen = Robolectric.buildActivity(MobileActivity.class, intent).setup();
        Host.run(Duration.ofSeconds(3));
        return screen.get();
    }

    /** Closes the game screen and signs out, so that the next test starts signed out. */
    static void end() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        signOut();
    }

    /** Starts signed out, as a new process on a device does: no sign-in kept from an earlier test's app. */
    static void signOut() {
        // signs out of the MPay stand-in, whose account outlives the test's app, as quitting does
        MpayApi mpay = ((MpayClient) MpayHolder.get()).mpayApi;
        if (mpay != null) {
            mpay.logout();
        }
        AccountPrefUtil.instance = null;
    }

    /** Whether a shown TextView in the tree reads the text. */
    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the game screen shows the text, for at most the given time. */
    static boolean waitFor(String text, Duration most) throws InterruptedException {
        long end = System.currentTimeMillis() + most.toMillis();
        while (System.currentTimeMillis() < end) {
            if (shows(screen.get().getWindow().getDecorView(), text)) {
                return true;
            }
            Host.run(Duration.ofMillis(100));
        }
        return false;
    }

    private Game() {
    }
}
