package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.MpayClient;
import com.netease.ncg.hex.MpayHolder;
import com.netease.ncg.hex.PrefStoringCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Remote configuration: the settings the app fetches from the server on start and what reads them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void serverSettingTakesGuestSignInOffTheLoginDialog() throws Exception {
        StandInServer server = StandIn.server();
        // Set before the launch, so the settings the app fetches on start already carry it.
        server.setSetting("disable_login", "guest", "guest,dwrg_mini_mpay");
        try {
            Activity home = Host.launch();
            home.findViewById(R.id.mini_go_login).performClick();
            Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, Duration.ofSeconds(10));

            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            View guest = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            // The check passes whether the dialog leaves the guest button out entirely or keeps it
            // hidden.
            assertTrue(guest == null || guest.getVisibility() != View.VISIBLE);
        } finally {
            server.setSetting("disable_login", "guest", null);
            // the MPay stand-in lives as long as the JVM (a new process would start it afresh)
            ((MpayClient) MpayHolder.get()).mpayApi.disableLogin(0);
        }
    }

    @Test
    public void missingKeyGivesDefaultFetchedValueIsCachedFailedFetchKeepsIt() throws Exception {
        StandInServer server = StandIn.server();
        Host.launch();
        CustomizeSettings settings = CustomizeSettings.instance;
        // Nothing has been fetched for this key yet, so getLong falls back to the given default of
        // 7.
        assertEquals(7L, settings.getLong("config_test", "limit", 7L));

        server.setSetting("config_test", "limit", "300");
        // PrefStoringCallback stores the fetched value under the same group and key; the wait
        // below ends once getString2 sees it stored.
        settings.fetchSetting("config_test", "limit", true, new PrefStoringCallback<String>("config_test", "limit", null), null);
        Host.runUntil(() -> settings.getString2("config_test", "limit") != null, Duration.ofSeconds(10));
        // The stored string "300" is read as the long 300 in place of the default.
        assertEquals(300L, settings.getLong("config_test", "limit", 7L));

        AtomicInteger failure = new AtomicInteger();
        SimpleHttp.ResultCallback<String> stored = new PrefStoringCallback<>("config_test", "limit", null);
        // With an empty key the fetch fails and only the failure handler runs, recording its code,
        // which is why the wait polls for a non-zero code.
        settings.fetchSetting("config_test", "", true, stored, (code, msg) -> failure.set(code));
        Host.runUntil(() -> failure.get() != 0, Duration.ofSeconds(10));
        assertEquals(404, failure.get());
        // The failed fetch leaves the cached 300 in place, and a key never fetched reads as null
        // rather than as any default.
        assertEquals(300L, settings.getLong("config_test", "limit", 7L));
        assertNull(settings.getString2("config_test", "absent"));
    }

    /** The user centre's setup row shows only when the setting usercenter_setup_apk2 is 1: not with 2, then with 1 on the next start. */
    @Test
    public void theUserCentreShowsTheSetupRowOnlyWhenTheSettingIsOne() throws Exception {
        StandInServer server = StandIn.server();
        // The value 2 is set as a number, while setupRow compares the synced raw string "2".
        server.setSetting("mini", "usercenter_setup_apk2", 2);
        try {
            Activity home = Host.launch();
            Host.signIn(home, "setup-user");
            assertFalse(setupRow(home, "2").isShown());
            server.setSetting("mini", "usercenter_setup_apk2", 1);
            // Host.start begins a new start, which syncs the changed value 1 before the row is
            // checked.
            assertTrue(setupRow(Host.start(), "1").isShown());
        } finally {
            server.setSetting("mini", "usercenter_setup_apk2", null);
        }
    }

    /** Once the start has synced the setting's value, opens the user centre from the user panel's avatar; its setup row. */
    private static View setupRow(Activity home, String value) throws Exception {
        // Waits for the synced raw value first, so the row is checked against the value just set
        // and not one left from an earlier start; a sync that never arrives fails here.
        assertTrue(Host.runUntil(() -> value.equals(MiniConfig2.INSTANCE.getRawString("mini", "usercenter_setup_apk2")), Duration.ofSeconds(10)));
        ((UserInfoView) home.findViewById(R.id.mini_user_info)).binding.avatarIcon.performClick();
        // The setup row is searched for only once the user centre has put it into the view tree.
        Host.runUntil(() -> home.findViewById(R.id.mini_user_setup) != null, Duration.ofSeconds(10));
        return home.findViewById(R.id.mini_user_setup);
    }
}
