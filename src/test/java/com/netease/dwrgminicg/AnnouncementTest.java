/*
 * Robolectric tests of the announcements on the mini home page. An unread announcement pops up by
 * itself, reading marks it, and the list also opens from the user panel's icon. The first test
 * clears the read marks, follows the popup through reading and closing, and checks that nothing
 * pops up once both are read. It then signs in another account and sees the popup return. The
 * second test feeds an empty list straight to AutoPopupAnnouncementsListener and checks that the
 * icon and divider hide. Both tests find the dialog by its fragment tag and let time pass with
 * Host.run between steps.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.mini.AutoPopupAnnouncementsListener;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.MpayClient;
import com.netease.ncg.hex.MpayHolder;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.SharedPrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /**
     * Null when no announcement dialog is showing, since the dialog is found only by the tag
     * "AnnouncementDialog" in the activity's support fragment manager.
     */
    private static DialogFragment dialog(Activity home) {
        return (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("AnnouncementDialog");
    }

    private static String title(DialogFragment dialog) {
        return ((TextView) dialog.requireView().findViewById(R.id.anno_detail_title)).getText().toString();
    }

    @Test
    public void unreadAnnouncementPopsUpOnceAndTheListOpensFromTheQuickStartPage() throws Exception {
        // the read marks outlive a test in the app's preference holder: start this account unread
        for (String id : new String[]{"an_1", "an_2"}) {
            // The key joins the current uid and the announcement id, so writing false marks both
            // announcements unread for this account only.
            SharedPrefUtils.putBoolean("KEY_MINI_ANNO_HAS_READ_" + AccountPrefUtil.getInstance().getUid() + "_" + id, false);
        }
        Activity home = Host.launch();
        Host.run(Duration.ofSeconds(1));
        UserInfoView panel = home.findViewById(R.id.mini_user_info);

        // the unread auto-popup announcement opens by itself
        DialogFragment popup = dialog(home);
        assertNotNull(popup);
        assertEquals("开服公告", title(popup));
        // The divider shows while the popup is open and is gone after it closes, as checked below.
        assertEquals(View.VISIBLE, panel.binding.divider.getVisibility());

        // the user reads the other one from the list, then closes
        RecyclerView list = popup.requireView().findViewById(R.id.anno_item_list);
        // The list needs a measure and layout pass before findViewHolderForAdapterPosition returns
        // holders; position 1 is the second announcement.
        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("维护公告", title(popup));
        popup.requireView().findViewById(R.id.anno_close).performClick();
        // The wait lets the dismissal finish before the fragment is looked up again.
        Host.run(Duration.ofMillis(300));
        assertNull(dialog(home));
        assertEquals(View.GONE, panel.binding.divider.getVisibility());

        // once read, the next check pops nothing up; the list opens from the page's icon
        panel.checkAnnouncements();
        Host.run(Duration.ofSeconds(1));
        assertNull(dialog(home));
        panel.binding.icon.performClick();
        Host.run(Duration.ofSeconds(1));
        assertEquals("开服公告", title(dialog(home)));
        dialog(home).dismiss();
        Host.run(Duration.ofMillis(300));

        // the read marks are per account: another account gets the popup again
        if (AccountPrefUtil.getInstance().isLoggedIn()) {
            ServiceLocator.getService(AccountService.class).doLogin();
            ((MpayClient) MpayHolder.get()).mpayApi.logout();
        }
        Host.idleLauncher();
        Host.signIn(home, "announce_reader");
        FaqTest.declineStart();
        panel.checkAnnouncements();
        Host.run(Duration.ofSeconds(1));
        // The new uid has no read marks, so the popup opens again.
        assertNotNull(dialog(home));
    }

    @Test
    public void anEmptyListHidesTheIconAndPopsNothingUp() throws Exception {
        Activity home = Host.launch();
        Host.run(Duration.ofSeconds(1));
        if (dialog(home) != null) {
            dialog(home).dismiss();
            Host.run(Duration.ofMillis(300));
        }
        UserInfoView panel = home.findViewById(R.id.mini_user_info);

        // An empty items array with total 0, passed as if it were the server's answer.
        new AutoPopupAnnouncementsListener(panel).onSuccess("{\"items\":[],\"total\":0}");
        Host.run(Duration.ofMillis(300));

        assertEquals(View.GONE, panel.binding.icon.getVisibility());
        assertEquals(View.GONE, panel.binding.divider.getVisibility());
        assertNull(dialog(home));
    }
}
