/*
 * Tests the app's share dialog by handing the session manager JSON share requests, as a web page's
 * bridge would. The three-argument share sends any raw request and collects each callback result
 * as "channel:status" into the list it returns. That list fills as callbacks arrive, so tests read
 * it after running the looper. The two-argument share wraps a channel list into a type-1 link
 * request. tap clicks one cell of the dialog's grid by position.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.netease.ncg.hex.AppHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Starts the shared server before any test launches the app, so the app reads its address.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /** A page's share call, as the web page's bridge hands it to the app's share dialog. */
    private static List<String> share(Activity activity, String channels) {
        return share(activity, "{\"type\":1,\"title\":\"来玩\",\"description\":\"云游戏\","
                + "\"url\":\"https://example.org/play\",\"channel\":[" + channels + "]}", true);
    }

    private static List<String> share(Activity activity, String request, boolean unused) {
        List<String> results = new ArrayList<>();
        ShareStruct.ShareCallback callback = new ShareStruct.ShareCallback() {
            @Override
            public void onResult(ShareStruct.ShareResult result) {
                // For example, a successful copy adds "CGCopy:OK".
                results.add(result.channel + ":" + result.status);
            }
        };
        AppHolder.getSessionManager().share(activity, request, callback);
        return results;
    }

    private static void tap(Dialog dialog, int position) {
        GridView grid = dialog.findViewById(R.id.enhance_share_grid);
        // performItemClick needs a view, so a fresh one is taken from the adapter; the position
        // also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void copyLinkFromTheShareDialog() throws Exception {
        Activity home = Host.launch();
        List<String> results = share(home, "\"WXSession\",\"CGCopy\"");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.enhance_share_grid);
        // Two requested channels give two cells; position 1 is CGCopy, the second channel in the
        // request.
        assertEquals(2, grid.getAdapter().getCount());

        tap(dialog, 1);
        Host.run(Duration.ofMillis(300));

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the end is checked, so any title or description the app puts before the url is
        // allowed.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("https://example.org/play"));
        assertTrue(results.contains("CGCopy:OK"));
    }

    @Test
    public void channelsWhoseAppIsMissingLeaveTheDialogOpen() throws Exception {
        Activity home = Host.launch();
        // Six channels whose apps the sandbox lacks: each tap must leave the dialog open.
        share(home, "\"WXSession\",\"WXTimeline\",\"QQSession\",\"QQZone\",\"WBTimeline\",\"DouYin\"");
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            tap(dialog, i);
            Host.run(Duration.ofMillis(200));
            assertTrue("channel " + i, dialog.isShowing());
        }
        // At least one toast must have been shown across the six taps.
        assertFalse(ShadowToast.shownToastCount() == 0);
    }

    @Test
    public void thePosterIsSavedToTheGallery() throws Exception {
        Activity home = Host.launch();
        // A 60x80 JPEG in the cache dir serves as the poster image the type-2 request points at.
        File poster = new File(home.getCacheDir(), "poster.jpg");
        try (FileOutputStream out = new FileOutputStream(poster)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Granting storage permission up front lets the save go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> results = share(home, "{\"type\":2,\"image\":\"" + poster.getAbsolutePath() + "\",\"channel\":[\"CGSaveImage\"]}", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.enhance_share_grid);
        // Taps the grid's last cell.
        tap(dialog, grid.getAdapter().getCount() - 1);
        Host.run(Duration.ofSeconds(2));

        assertEquals(home.getString(R.string.enhance_poster_save), ShadowToast.getTextOfLatestToast());
        // Exactly one callback: the save reports once.
        assertEquals(1, results.size());
        assertTrue(results.get(0).endsWith(":OK"));
    }
}
