/*
 * Robolectric tests of the client upgrade check. One test sets the server's version fields before
 * a sign-in, so that a forced prompt appears, then restores them. It then walks the prompt's
 * single button through download, a failed check, retry and install. Two more tests cover a check
 * with no newer version: one from the user panel's button and one at start, where the sign-in and
 * game start still follow. The helper on() picks out dialogs built on this test's page, and
 * waitForLabel() polls the button text. @After signs out, so each test starts signed out.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.dwrgminicg.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @After
    public void signOut() throws Exception {
        Host.signOut();
    }

    @Test
    public void anOutdatedClientIsOfferedTheForcedVersionDownloadsItWithARetryAndStartsTheInstall() throws Exception {
        // With apkFile null the server has no APK to give, so the first download must fail.
        StandInServer server = StandIn.server();
        server.apkFile = null;
        Activity home = Host.launch();
        // Version 200, marked forced, together with minClientVersion 200 makes this client
        // outdated when it signs in.
        server.setVersion(200, "2.0.0", true);
        server.minClientVersion = 200;
        try {
            Host.signIn(home, "dave");
        } finally {
            // Restored right after the sign-in, so later requests and tests see the ordinary
            // version 2 "1.0.1" that is not forced.
            server.minClientVersion = 0;
            server.setVersion(2, "1.0.1", false);
        }
        Application app = RuntimeEnvironment.getApplication();
        // the prompt on this start's page (pages an earlier test built itself stay in the process)
        Dialog dialog = null;
        // Keeps the last showing dialog on this page; if none matches, dialog stays null and the
        // next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (on(home, shown) && shown.isShowing()) {
                dialog = shown;
            }
        }
        assertEquals("新版本已发布", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        TextView sure = dialog.findViewById(R.id.dialog_sure);
        assertEquals(app.getString(R.string.mini_upgrade_sure), sure.getText().toString());
        // A forced upgrade has no cancel button at any step.
        assertFalse(dialog.findViewById(R.id.dialog_cancel).isShown());

        // no APK is served yet: the download fails its check and offers a retry
        sure.performClick();
        waitForLabel(sure, app.getString(R.string.mini_upgrade_retry_download));
        assertFalse(dialog.findViewById(R.id.dialog_cancel).isShown());

        // Serving the built resources archive gives the retried download a file, so the button
        // moves on to install.
        server.apkFile = Paths.get("target/resources.ap_");
        sure.performClick();
        waitForLabel(sure, app.getString(R.string.mini_upgrade_install));

        sure.performClick();
        // The install is an ACTION_VIEW intent typed as an Android package archive, started from
        // the application.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The user panel's upgrade button when the server has no newer version: the user is told so, no prompt. */
    @Test
    public void theUserCentreCheckWithNoNewVersionSaysSo() throws Exception {
        // Clicking arrowIcon starts a check against the server, which still has version 2 "1.0.1"
        // and no forced version.
        Activity home = Host.launch();
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        assertTrue(panel.binding.arrowIcon.isShown());
        panel.binding.arrowIcon.performClick();
        String newest = home.getString(R.string.mini_newest_version);
        // Polls up to 10 s for the "newest version" toast; upgradeHelper.dialog staying null shows
        // that no prompt was built.
        assertTrue(Host.runUntil(() -> newest.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertNull(panel.upgradeHelper.dialog);
    }

    /**
     * The start, signed out, with no new version: the panel's first check goes on to its login
     * check, which takes the sign-in the quick-start page asked (one shows), and the page's game
     * start still follows it.
     */
    @Test
    public void theStartsCheckWithNoNewVersionEndsInTheOneSignIn() throws Exception {
        Activity home = Host.launch();
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        // showDefault turns false once the panel's first check has finished; the 2 s run that
        // follows lets a late dialog appear before counting.
        assertTrue(Host.runUntil(() -> !panel.showDefault, Duration.ofSeconds(10)));
        Host.run(Duration.ofSeconds(2));
        int signIns = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Counts only AlertDialogs on this page, because dialogs from earlier tests stay in
            // ShadowDialog; exactly one sign-in must be asked.
            if (shown instanceof AlertDialog && on(home, shown)) {
                signIns++;
            }
        }
        assertEquals(1, signIns);
        Host.signIn(home, "erin");
        // After the sign-in, the page's game start must still follow: the default launcher reaches
        // PENDING within 20 s.
        assertTrue(Host.runUntil(() -> GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.PENDING, Duration.ofSeconds(20)));
    }

    /**
     * Walks from the dialog's context through base contexts until it hits the page or a context
     * that is not a ContextWrapper. It returns true only when the page was reached; a dialog
     * themed around the page, for example, takes one step.
     */
    private static boolean on(Activity page, Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && context != page) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == page;
    }

    /**
     * Polls at most 50 times, running 200 ms each time (about 10 s), then asserts the label so
     * that a timeout fails with both texts shown.
     */
    private static void waitForLabel(TextView button, String label) throws InterruptedException {
        for (int i = 0; i < 50 && !label.contentEquals(button.getText()); i++) {
            Host.run(Duration.ofMillis(200));
        }
        assertEquals(label, button.getText().toString());
        // a tap right after the last one would be taken for a double tap
        Host.run(Duration.ofSeconds(1));
    }
}
