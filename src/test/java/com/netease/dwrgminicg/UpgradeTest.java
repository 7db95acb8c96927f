package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.netease.dwrgminicg.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void anOutdatedClientIsOfferedTheNewVersionDownloadsItAndStartsTheInstall() throws Exception {
        StandInServer server = StandIn.server();
        server.apkFile = Paths.get("target/resources.ap_");
        Activity home = Host.launch();
        server.setVersion(200, "2.0.0", false);
        server.minClientVersion = 200;
        try {
            Host.signIn(home, "dave");
        } finally {
            server.minClientVersion = 0;
            server.setVersion(2, "1.0.1", false);
        }
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本已发布", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        TextView sure = dialog.findViewById(R.id.dialog_sure);
        assertEquals(app.getString(R.string.mini_upgrade_sure), sure.getText().toString());

        sure.performClick();
        for (int i = 0; i < 50 && !app.getString(R.string.mini_upgrade_install).contentEquals(sure.getText()); i++) {
            Host.run(Duration.ofMillis(200));
        }
        assertEquals(app.getString(R.string.mini_upgrade_install), sure.getText().toString());

        sure.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
