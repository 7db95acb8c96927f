package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.FloatOverlay;
import com.netease.ncg.hex.VideoData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    private static File[] screenshots() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots").listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * The game's screenshot command (17 with the picture's address) as the mobile input view hands
     * it to the session's saver.
     */
    @Test
    public void aScreenshotFromTheGameIsSavedToTheGalleryAndAFailedOneIsNot() throws Exception {
        Activity home = Host.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the saver a mobile session holds (MobileRunningContextImpl.stringSource)
        FloatOverlay saver = new FloatOverlay();

        saver.downloadPic(home, StandIn.server().h5Url() + "/shot.jpg", "dwrg_mini_mpay", true);
        Host.run(Duration.ofMillis(300));
        // the first screenshot asks whether to save
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_sure).performClick();
        Host.run(Duration.ofSeconds(2));
        assertEquals(home.getString(R.string.gaming_screen_shot_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, screenshots().length);

        // a picture the server no longer has: nothing stays in the gallery
        saver.downloadPic(home, StandIn.server().apiUrl() + "/cg-image/file/gone", "dwrg_mini_mpay", true);
        Host.run(Duration.ofSeconds(2));
        assertTrue(ShadowToast.getTextOfLatestToast().equals(home.getString(R.string.gaming_screen_shot_pc_failed_msg)));
        assertEquals(1, screenshots().length);

        // the lite video command (19): saved into Movies, with the first-save tip
        saver.downloadLiteVideo(home, new VideoData(StandIn.server().h5Url() + "/clip.mp4", 100, true, true));
        Host.run(Duration.ofSeconds(2));
        assertEquals(home.getString(R.string.gaming_lite_video_first_download), ShadowToast.getTextOfLatestToast());
        File[] movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, movies.length);
        assertTrue(movies[0].getName().endsWith("clip.mp4"));
    }

    /**
     * Over the data channel of a running game: a screenshot past the limit only tells the user so,
     * and one whose picture the server no longer has is not saved.
     */
    @Test
    public void theGamesScreenshotsPastTheLimitOrFailingLeaveNothingInTheGallery() throws Exception {
        Activity game = Game.start("media-user");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Game.peer();
        String user = AccountPrefUtil.getInstance().getUid();

        StandIn.server().sendGameInput(user, "17 limit_reached");
        String tooFrequent = game.getString(R.string.gaming_screen_shot_frequency_msg);
        assertTrue(Host.runUntil(() -> tooFrequent.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));

        StandIn.server().sendGameInput(user, "17 " + StandIn.server().apiUrl() + "/cg-image/file/gone");
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        String failed = game.getString(R.string.gaming_screen_shot_pc_failed_msg);
        assertTrue(Host.runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertEquals(0, screenshots().length);
        Game.end();
    }
}
