package com.netease.dwrgminicg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.android.cloudgame.gaming.view.menu.BallView;
import com.netease.android.cloudgame.gaming.view.menu.MobileMenuView;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.MiniDownloadManager;
import com.netease.ncg.hex.MobileMenuHandler;
import com.netease.ncg.hex.SpeedTestStore;
import com.netease.ncg.hex.RemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FullGameDownloadTest {
    static final String FULL_GAME = "com.example.fullgame.x";

    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /** The "mini" settings that offer the full game, served by the stand-in, in the in-game menu. */
    @Before
    public void offerTheFullGame() throws Exception {
        StandInServer server = StandIn.server();
        server.apkFile = fullGameApk();
        server.setSetting("mini", "apk_game_office_url", server.h5Url() + "/download/full.apk");
        server.setSetting("mini", "apk_package", FULL_GAME);
        server.setSetting("mini", "package_name", FULL_GAME);
        server.setSetting("mini", "match_app_channel", true);
        server.setSetting("mini", "match_app_key", true);
        server.setSetting("mini", "download_office_switch", true);
        server.setSetting("mini", "full_speed_download_android", 0);
    }

    @After
    public void offerNoMore() throws Exception {
        for (String key : List.of("apk_game_office_url", "apk_package", "package_name", "match_app_channel", "match_app_key",
                "download_office_switch", "full_speed_download_android", "disable_download_full_package", "limit_available_memory")) {
            StandIn.server().setSetting("mini", key, null);
        }
    }

    @Test
    public void aPausedFullGameDownloadResumesFromTheMenuAndTheNextStartOffersTheInstall() throws Exception {
        StandInServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = Files.readAllBytes(server.apkFile);
        // an earlier download was paused halfway: the partial file and the progress it cached
        File partial = earlierDownload(Arrays.copyOf(apk, apk.length / 2));

        // in the game, the menu's full-speed download resumes from there
        MobileMenuHandler.DownloadPanel panel = menuPanel(Game.start("full-game-user"));
        assertTrue(panel.fullSpeedButton.isShown());
        panel.fullSpeedButton.performClick();
        assertTrue(Host.runUntil(() -> "100%".contentEquals(panel.statusText.getText()), Duration.ofSeconds(10)));
        assertArrayEquals(apk, Files.readAllBytes(partial.toPath()));
        assertEquals(List.of("bytes=" + apk.length / 2 + "-"), server.apkRanges);

        Game.end();

        // the next start offers the downloaded game, and installing it opens the system installer
        Host.launch();
        offered("您已下载正式版游戏，点击安装即可体验游戏完整版本").findViewById(R.id.dialog_sure).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // once the system installer has installed it, the start offers to switch to it
        PackageInfo installed = new PackageInfo();
        installed.packageName = FULL_GAME;
        shadowOf(app.getPackageManager()).installPackage(installed);
        Host.launch();
        offered("您已安装正式版游戏，是否进入正式版？");
    }

    /** A downloaded game that the sandbox cannot install (half an apk): the start offers its install instead of starting. */
    @Test
    public void aFailedSandboxInstallOffersTheDownloadedGame() throws Exception {
        byte[] apk = Files.readAllBytes(StandIn.server().apkFile);
        earlierDownload(Arrays.copyOf(apk, apk.length / 2));
        RemoteConfig.INSTANCE.putBoolean("mini_store", "is_download_complete", true);
        Host.launch();
        assertTrue(Host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && Game.shows(dialog.getWindow().getDecorView(), "您已下载正式版游戏，点击安装即可体验游戏完整版本")), Duration.ofSeconds(10)));
    }

    /** The menu's plain download keeps to the speed limit taken from the measured bandwidth, reads the share that has come when paused, and fetches the whole game. */
    @Test
    public void aDownloadPausedInTheMenuReadsTheShareThatHasComeAndTheWholeGameComesWithinTheSpeedLimit() throws Exception {
        byte[] apk = Files.readAllBytes(StandIn.server().apkFile);
        // the settings an earlier run synced: PreloadTask reads them when this process's first start (this class's first test
        // by name) agrees to the privacy terms, and caches the game's size
        MiniConfig2.INSTANCE.getPrefs().edit().putString("mini_apk_game_office_url", StandIn.server().h5Url() + "/download/full.apk")
                .putString("mini_match_app_channel", "true").putString("mini_match_app_key", "true").commit();
        MobileMenuHandler.DownloadPanel panel = menuPanel(Game.start("full-game-user2"));
        SpeedTestStore.prefs.edit().putLong("bandwidth", apk.length).commit(); // 80% of it: the whole file takes 1.25 s
        long started = System.currentTimeMillis();
        panel.goButton.performClick();
        MiniDownloadManager.MiniDownloadHandler downloader = (MiniDownloadManager.MiniDownloadHandler) panel.downloader;
        assertTrue(Host.runUntil(() -> downloader.downloadedSize > apk.length / 5, Duration.ofSeconds(10)));
        panel.goButton.performClick(); // paused: the share of the game that has come
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gaming_download_pause_text) + 100 * downloader.downloadedSize / apk.length + "%", panel.statusText.getText().toString());
        Host.run(Duration.ofMillis(300));
        panel.goButton.performClick();
        assertTrue(Host.runUntil(() -> "100%".contentEquals(panel.statusText.getText()), Duration.ofSeconds(20)));
        assertTrue(System.currentTimeMillis() - started >= 1000);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "enhance/cg_mini_game_apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Game.end();
    }

    /** With too little free storage for the game and the full package held back, the menu offers no download. */
    @Test
    public void theMenuOffersNoDownloadWithoutTheSpaceForIt() throws Exception {
        StandIn.server().setSetting("mini", "disable_download_full_package", 1);
        StandIn.server().setSetting("mini", "limit_available_memory", 1L << 30);
        File storage = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowStatFs.registerStats(storage, 1 << 20, 100 << 10, 100 << 10);
        MobileMenuHandler.DownloadPanel panel = menuPanel(Game.start("full-game-user3"));
        assertFalse(panel.downloadLayout.isShown());
        Game.end();
    }

    /** The download an earlier run left: the file and the progress the app cached for it. */
    private static File earlierDownload(byte[] data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "enhance/cg_mini_game_apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        app.getSharedPreferences("mini_download_cache", 0).edit().putString("url", StandIn.server().h5Url() + "/download/full.apk")
                .putLong("progress", data.length).putLong("last", file.lastModified()).putString("md5", "").commit();
        return file;
    }

    /** The dialog on show with the message (other pages of the start may show theirs too). */
    private static Dialog offered(String message) throws Exception {
        Dialog[] found = {null};
        Host.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.isShowing() ? dialog.findViewById(R.id.dialog_message) : null;
                if (text != null && message.contentEquals(text.getText())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        }, Duration.ofSeconds(10));
        assertNotNull(message, found[0]);
        return found[0];
    }

    /** Opens the in-game menu from the ball; its download panel. */
    private static MobileMenuHandler.DownloadPanel menuPanel(Activity game) throws Exception {
        StandIn.server().apkRanges.clear();
        View ball = Host.find(game.getWindow().getDecorView(), BallView.class);
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.run(Duration.ofMillis(300));
        assertTrue(game.findViewById(R.id.gaming_mobile_view_menu_layout).isShown());
        return Host.find(game.getWindow().getDecorView(), MobileMenuView.class).menuHandler.downloadPanel;
    }

    /** The app's packed manifest and resources under the full game's package name (same length). */
    static Path fullGameApk() throws Exception {
        Path out = Files.createTempFile("full", ".apk");
        byte[] from = "com.netease.dwrgminicg".getBytes(StandardCharsets.UTF_16LE);
        byte[] to = FULL_GAME.getBytes(StandardCharsets.UTF_16LE);
        try (ZipFile in = new ZipFile("target/resources.ap_"); ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                if (entry.getName().equals("AndroidManifest.xml")) {
                    for (int i = 0; i + from.length <= data.length; i++) {
                        if (Arrays.equals(data, i, i + from.length, from, 0, from.length)) {
                            System.arraycopy(to, 0, data, i, to.length);
                        }
                    }
                }
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
        return out;
    }
}
