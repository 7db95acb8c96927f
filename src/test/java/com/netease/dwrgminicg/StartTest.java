/*
 * Layout checks of the launcher page and the user panel. @Before signs out so each test starts
 * from a signed-out app. Each test launches, optionally signs in and waits, then hands the panel
 * to assertOneLine with a fresh list. assertOneLine walks the tree in pre-order, collecting each
 * shown label's window rectangle to test overlap.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.android.cloudgame.mini.UserInfoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Starts the shared server before any test launches the app, so the app reads its address.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    @Before
    public void signedOut() throws Exception {
        Host.signOut();
    }

    /** Native graphics measure the text as a device does, so a label too narrow for it wraps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensTheQuickStartPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent, not a fixed name.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling the main looper runs work posted during startup before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        TextView login = activity.findViewById(R.id.mini_go_login_text);
        assertTrue(login.isShown());
        assertEquals(app.getString(R.string.mini_click_to_login), login.getText().toString());
        assertTrue(activity.findViewById(R.id.mini_version).isShown());
        // A fresh list per call, so rectangles from earlier checks are never compared.
        assertOneLine(activity.findViewById(R.id.mini_user_info), new ArrayList<>());
    }

    /** A signed-in phone 360 dp wide: the panel's info and action columns do not fit side by side. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h732dp-port")
    public void theSignedInPanelFitsAPhone() throws Exception {
        Activity home = Host.launch();
        Host.signIn(home, "narrow");
        UserInfoView panel = home.findViewById(R.id.mini_user_info);
        // A non-empty name and a shown cancel label mark the panel's signed-in layout as bound.
        assertTrue(LoginTest.until(() -> panel.binding.nameText.length() > 0 && panel.binding.cancelText.isShown()));
        assertOneLine(panel, new ArrayList<>());
    }

    /** Each label of the user panel that shows stands whole in the window, on one line, over no other. */
    private static void assertOneLine(View view, List<Rect> others) {
        // Empty labels and hidden ones are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            Rect shown = new Rect();
            // A global visible rect equal to the view's size means no part is clipped by the
            // window or a parent.
            assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
            assertEquals(((TextView) view).getText().toString(), 1, ((TextView) view).getLineCount());
            for (Rect other : others) {
                assertTrue(((TextView) view).getText().toString(), !Rect.intersects(shown, other));
            }
            // Added after the comparisons, so a label is never compared with itself, and each pair
            // is checked once.
            others.add(shown);
        }
        // The instanceof test in the condition makes the loop skip leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertOneLine(((ViewGroup) view).getChildAt(i), others);
        }
    }
}
