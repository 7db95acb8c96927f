package com.netease.dwrgminicg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.MiniDownloadData;
import com.netease.ncg.hex.MiniDownloadManager;
import com.netease.ncg.hex.RemoteConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
public class FullGameDownloadTest {
    static final String FULL_GAME = "com.example.fullgame.x";

    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Test
    public void aPausedFullGameDownloadResumesAndTheNextStartOffersTheInstall() throws Exception {
        StandInServer server = StandIn.server();
        server.apkFile = fullGameApk();
        server.apkRanges.clear();
        server.setSetting("mini", "apk_game_office_url", server.h5Url() + "/download/full.apk");
        server.setSetting("mini", "apk_package", FULL_GAME);
        server.setSetting("mini", "package_name", FULL_GAME);
        server.setSetting("mini", "match_app_channel", true);
        server.setSetting("mini", "match_app_key", true);
        try {
            downloadResumeAndInstall(server);
        } finally {
            for (String key : List.of("apk_game_office_url", "apk_package", "package_name", "match_app_channel", "match_app_key")) {
                server.setSetting("mini", key, null);
            }
        }
    }

    private static void downloadResumeAndInstall(StandInServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.launch();

        // an earlier download was paused halfway: the partial file and the progress it cached
        MiniDownloadManager.MiniDownloadHandler download = new MiniDownloadManager().new MiniDownloadHandler();
        byte[] apk = Files.readAllBytes(server.apkFile);
        File partial = download.getApkFile();
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), Arrays.copyOf(apk, apk.length / 2));
        app.getSharedPreferences("mini_download_cache", 0).edit().putString("url", RemoteConfig.getApkDownloadUrl())
                .putLong("progress", apk.length / 2).putLong("last", partial.lastModified()).putString("md5", "").commit();

        // the download the in-game panel starts again, at full speed, resumes from there
        boolean[] complete = {false};
        download.addListener(new Listener() {
            @Override
            public void onComplete() {
                complete[0] = true;
            }
        });
        download.download(app, new MiniDownloadData(FULL_GAME, RemoteConfig.getApkDownloadUrl(), ""), false, true);
        for (int i = 0; i < 50 && !complete[0]; i++) {
            Host.run(Duration.ofMillis(200));
        }
        assertTrue(download.isDownloaded());
        assertArrayEquals(apk, Files.readAllBytes(download.getApkFile().toPath()));
        assertEquals(List.of("bytes=" + apk.length / 2 + "-"), server.apkRanges);

        // the next start offers the downloaded game, and installing it opens the system installer
        Host.launch();
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView install = offer.findViewById(R.id.dialog_sure);
        assertEquals("立即安装", install.getText().toString());
        install.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // once the system installer has installed it, the start offers to switch to it
        PackageInfo installed = new PackageInfo();
        installed.packageName = FULL_GAME;
        shadowOf(app.getPackageManager()).installPackage(installed);
        Host.launch();
        assertEquals("您已安装正式版游戏，是否进入正式版？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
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

    abstract static class Listener implements MiniDownloadManager.DownloadListener {
        @Override public void onReady(MiniDownloadData entity) { }
        @Override public void onPaused(long progress, long total) { }
        @Override public void onProgress(long progress, long total) { }
        @Override public void onError(int index, String msg) { }
        @Override public void onResume() { }
        @Override public void onNeedDownload() { }
        @Override public void onInstalled() { }
    }
}
