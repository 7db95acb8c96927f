/*
 * Robolectric tests on the help screen and its feedback form. help() launches home, signs in,
 * declines the game start and opens help from the user panel, while inGameHelp() opens it from a
 * running game's menu; both find the FaqFragment with its class name as tag. Activities started
 * for a result, such as the gallery and the image preview, are built by hand from the captured
 * intents, and their results are handed back in order. lay() gives views a fixed size before rows
 * are looked up by position, and form() finds the form among help's child fragments.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AccountService;
import com.netease.android.cloudgame.plugin.export.data.ImageInfo;
import com.netease.android.cloudgame.plugin.image.gallery.ImageGalleryActivity;
import com.netease.android.cloudgame.plugin.image.viewer.ImagePreviewActivity;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.FaqFragment;
import com.netease.ncg.hex.MpayClient;
import com.netease.ncg.hex.MpayHolder;
import com.netease.ncg.hex.ServiceLocator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /** Declines the game start that follows a sign-in, as the user taps its cancel. */
    static void declineStart() throws Exception {
        // runUntil reports whether the confirm dialog appeared; if none shows within ten seconds
        // nothing is tapped, so a sign-in that asks nothing still goes on.
        if (Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10))) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            // Gives the dismissal time to finish before the caller continues.
            Host.run(Duration.ofMillis(300));
        }
    }

    /**
     * Measures and lays out the view at exactly 1280 by 720, so the RecyclerViews inside place
     * their rows and findViewHolderForAdapterPosition has holders to return; callers repeat it
     * after the content changes.
     */
    static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 720);
    }

    /** Signed in as the account (the game start declined), the help icon of the user panel opens help. */
    private static FaqFragment help(String account) throws Exception {
        Activity home = Host.launch();
        Host.idleLauncher();
        Host.signIn(home, account);
        declineStart();
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        // The panel's logo icon opens help; a second of host time lets the fragment transaction
        // run before the lookup.
        panel.binding.logoIcon.performClick();
        Host.run(Duration.ofSeconds(1));
        // Null if help did not open; callers either assert it or fail on its first use.
        return (FaqFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(FaqFragment.class.getName());
    }

    /** The feedback form last opened. */
    private static CreateFaqFragment form(FaqFragment faq) {
        // Keeps the last CreateFaqFragment in the child manager's list, or null when the form was
        // never opened.
        CreateFaqFragment form = null;
        for (Fragment f : faq.getChildFragmentManager().getFragments()) {
            if (f instanceof CreateFaqFragment) {
                form = (CreateFaqFragment) f;
            }
        }
        return form;
    }

    @Test
    public void helpFromTheUserPanelShowsQuestionsAndTakesFeedback() throws Exception {
        FaqFragment faq = help("faq_user");
        assertNotNull(faq);
        Activity home = faq.requireActivity();
        View root = faq.requireView();
        lay(root);
        RecyclerView questions = root.findViewById(R.id.gaming_rv_questions);
        assertEquals(2, questions.getAdapter().getItemCount());
        RecyclerView tabs = root.findViewById(R.id.gaming_rv_tabs);
        assertEquals(3, tabs.getAdapter().getItemCount());

        // feedback with a photo picked from the gallery
        root.findViewById(R.id.gaming_btn_create_faq).performClick();
        Host.run(Duration.ofSeconds(1));
        lay(root);
        ((EditText) root.findViewById(R.id.gaming_mobile_faq_edit1)).setText("画面卡住了");
        ((EditText) root.findViewById(R.id.gaming_mobile_faq_edit2)).setText("13800000000");
        // The storage permission is granted first, so tapping the photo button goes on to start
        // the picker, which is captured below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        root.findViewById(R.id.gaming_mobile_faq_upload_photo).performClick();
        Host.run(Duration.ofMillis(300));
        ShadowActivity.IntentForResult pickIntent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImageGalleryActivity.class.getName(), pickIntent.intent.getComponent().getClassName());
        // Robolectric only records started activities, so the gallery is built from the captured
        // intent and set up by the test.
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, pickIntent.intent).setup().get();
        File photo = new File(home.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written, so the file can be decoded when it is picked and
            // shown.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageInfo info = new ImageInfo();
        info.path = photo.getAbsolutePath();
        // the tapped image opens full screen; its confirm picks it
        gallery.onImageClick(info);
        ShadowActivity.IntentForResult previewIntent = shadowOf(gallery).getNextStartedActivityForResult();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent.intent).setup().get();
        assertEquals(info.path, preview.getCurrentItem().path);
        // The preview's first Button is the confirm that picks the shown image.
        Host.find(preview.getWindow().getDecorView(), Button.class).performClick();
        // Results are passed back by hand, innermost first: the preview's to the gallery, whose
        // own result exists only after that, then the gallery's to home.
        shadowOf(gallery).receiveResult(previewIntent.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(home).receiveResult(pickIntent.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Two seconds of host time let the form add and upload the picked photo.
        Host.run(Duration.ofSeconds(2));
        // the form's photo, tapped, opens the viewer on it
        lay(root);
        RecyclerView photos = root.findViewById(R.id.gaming_mobile_faq_rv_photos);
        // Cleared so the next started activity read below is the viewer and not one started
        // earlier; the first child of the photo's row is the image itself, and tapping it starts
        // the viewer.
        shadowOf(home).clearNextStartedActivities();
        ((ViewGroup) photos.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), viewer.getComponent().getClassName());
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, viewer).setup().get();
        // The viewer opens on the form's first photo.
        assertEquals(form(faq).photoAdapter.getItems().get(0).path, shown.getCurrentItem().path);

        // Submits the feedback with the text, phone number and photo set above.
        root.findViewById(R.id.gaming_mobile_faq_btn).performClick();
        Host.run(Duration.ofSeconds(2));

        // the history lists the feedback with its photo
        root.findViewById(R.id.gaming_btn_create_faq).performClick();
        // Opening the form again leads to the history, which must now hold exactly the one
        // feedback sent.
        Host.run(Duration.ofSeconds(1));
        root.findViewById(R.id.gaming_feedback_history).performClick();
        Host.run(Duration.ofSeconds(1));
        lay(root);
        RecyclerView history = root.findViewById(R.id.gaming_faq_list);
        assertEquals(1, history.getAdapter().getItemCount());
        TextView desc = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gaming_faq_item_desc);
        assertEquals("画面卡住了", desc.getText().toString());
    }

    @Test
    public void emptyFeedbackTooManyPhotosAndAFailedUpload() throws Exception {
        FaqFragment faq = help("faq_rules");
        Activity home = faq.requireActivity();
        View root = faq.requireView();
        root.findViewById(R.id.gaming_btn_create_faq).performClick();
        Host.run(Duration.ofSeconds(1));
        CreateFaqFragment form = form(faq);

        // Submitting with empty fields only raises a toast asking for complete content.
        root.findViewById(R.id.gaming_mobile_faq_btn).performClick();
        Host.run(Duration.ofMillis(300));
        assertEquals("请输入完整内容", ShadowToast.getTextOfLatestToast());

        // the third photo hides the upload button
        File photo = new File(home.getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked result is fed straight to the form under request code 1, skipping the
        // gallery; the same file is added three times.
        for (int i = 0; i < 3; i++) {
            form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Host.run(Duration.ofSeconds(1));
        }
        assertEquals(3, form.photoAdapter.getItems().size());
        // With three photos the upload button is gone, so no fourth can be picked.
        assertEquals(View.GONE, root.findViewById(R.id.gaming_mobile_faq_upload_photo).getVisibility());

        // one deleted, the next upload fails once signed out: the photo is marked for retry
        lay(root);
        // The third child of the row at position 2 deletes that photo, which brings the count back
        // to two and the upload button back into view.
        RecyclerView photos = root.findViewById(R.id.gaming_mobile_faq_rv_photos);
        ((ViewGroup) photos.findViewHolderForAdapterPosition(2).itemView).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.gaming_mobile_faq_upload_photo).getVisibility());
        ServiceLocator.getService(AccountService.class).doLogin();
        ((MpayClient) MpayHolder.get()).mpayApi.logout();
        // The photo added after the sign-out lands at position 2, and its failed upload leaves its
        // entry with type 3.
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.run(Duration.ofSeconds(1));
        assertEquals(3, form.photoAdapter.getItems().get(2).type);

        // the failed photo deleted: the two uploaded photos keep their links
        lay(root);
        ((ViewGroup) photos.findViewHolderForAdapterPosition(2).itemView).getChildAt(2).performClick();
        // Deleting the failed entry leaves two photos, and getImageUrls still gives a link for
        // each of them.
        assertEquals(2, form.photoAdapter.getItems().size());
        assertEquals(2, form.getImageUrls().size());
    }

    /**
     * In a game, with the setting naming the help (not the ball: the menu has no restart entry),
     * the help's restart row closes the help and asks; confirming restarts the game, and for a
     * minute after a restart the help shows no restart row.
     */
    @Test
    public void theHelpsRestartRowRestartsTheGame() throws Exception {
        // Set before the game starts, and cleared in finally together with Game.end whatever the
        // outcome.
        StandIn.server().setSetting("mini", "new_restart_game_switch", "feedback");
        try {
            Activity game = Game.start("faq_restart");
            String user = AccountPrefUtil.getInstance().getUid();
            StandInServer server = StandIn.server();
            RecyclerView questions = inGameHelp(game);
            // The first of the three questions is the restart row, with its restart marker
            // visible.
            assertEquals(3, questions.getAdapter().getItemCount());
            View row = questions.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.restart_game).getVisibility());
            row.performClick();
            // Tapping the row removes the help fragment before the question is asked; the wait
            // fails after five seconds if help stays.
            assertTrue(Host.runUntil(() -> ((FragmentActivity) game).getSupportFragmentManager().findFragmentByTag(FaqFragment.class.getName()) == null, Duration.ofSeconds(5)));
            Dialog ask = ShadowDialog.getLatestDialog();
            // The dialog that asks is recognised by the restart title among its texts.
            assertTrue(ask.isShowing() && Game.shows(ask.getWindow().getDecorView(), game.getString(R.string.gaming_restart_game_title)));
            ask.findViewById(R.id.dialog_sure).performClick();
            // Confirming sends a restart that the server counts for this user; the wait ends at
            // the first counted restart.
            assertTrue(Host.runUntil(() -> server.restartsOf(user) == 1, Duration.ofSeconds(10)));

            // Reopened right after the restart, help lists one question fewer because the restart
            // row is gone.
            assertEquals(2, inGameHelp(game).getAdapter().getItemCount());
        } finally {
            StandIn.server().setSetting("mini", "new_restart_game_switch", null);
            Game.end();
        }
    }

    /** The help opened from the game's menu (which shows no restart entry here); its questions. */
    private static RecyclerView inGameHelp(Activity game) throws Exception {
        // Each opening asserts that the menu's restart entry is hidden, since with this setting
        // restart is offered in help.
        MenuTest.openMenu(game);
        assertEquals(View.GONE, game.findViewById(R.id.gaming_mobile_view_menu_restart).getVisibility());
        game.findViewById(R.id.gaming_mobile_view_menu_faq).performClick();
        Host.run(Duration.ofSeconds(1));
        // The help fragment is found by tag and laid out so its question rows can be looked up by
        // position.
        FaqFragment faq = (FaqFragment) ((FragmentActivity) game).getSupportFragmentManager().findFragmentByTag(FaqFragment.class.getName());
        View root = faq.requireView();
        lay(root);
        return root.findViewById(R.id.gaming_rv_questions);
    }

    /** Support's reply marks the form's history button and the feedback's row; opening the reply clears both. */
    @Test
    public void aReplyIsMarkedUnreadUntilItIsOpened() throws Exception {
        FaqFragment faq = help("faq_reply");
        View root = faq.requireView();
        root.findViewById(R.id.gaming_btn_create_faq).performClick();
        Host.run(Duration.ofSeconds(1));
        ((EditText) root.findViewById(R.id.gaming_mobile_faq_edit1)).setText("闪退");
        ((EditText) root.findViewById(R.id.gaming_mobile_faq_edit2)).setText("13800000000");
        // Sends a feedback, so the server has something to reply to.
        root.findViewById(R.id.gaming_mobile_faq_btn).performClick();
        Host.run(Duration.ofSeconds(2));
        // The reply is added on the server for the current uid after the feedback is sent.
        StandIn.server().replyFeedback(AccountPrefUtil.getInstance().getUid(), "已修复");

        root.findViewById(R.id.gaming_btn_create_faq).performClick();
        Host.run(Duration.ofSeconds(1));
        View form = form(faq).requireView();
        View dot = form.findViewById(R.id.gaming_feedback_history_red);
        // The dot is read from the form reopened after the reply; the wait allows for the reply
        // being fetched asynchronously.
        assertTrue(Host.runUntil(() -> dot.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        form.findViewById(R.id.gaming_feedback_history).performClick();
        Host.run(Duration.ofSeconds(1));
        lay(root);
        // The history's first row is the feedback replied to, and its own red mark shows before it
        // is opened.
        View row = ((RecyclerView) root.findViewById(R.id.gaming_faq_list)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.gaming_faq_item_red).getVisibility());
        // Opening the row reads the reply; afterwards the row's mark and the form's dot, the view
        // held from before, are both gone.
        row.performClick();
        Host.run(Duration.ofMillis(300));
        assertEquals(View.GONE, row.findViewById(R.id.gaming_faq_item_red).getVisibility());
        assertEquals(View.GONE, dot.getVisibility());
    }
}
