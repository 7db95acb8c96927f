/*
 * Drives LocationHelper through Android's runtime location permission flow under Robolectric. tap
 * presses a button of the latest dialog, and answer plays the system's reply: it grants or denies
 * the permission on the shadow application, sets whether a rationale may still be shown, and
 * delivers the result through Activity's own dispatchRequestPermissionsResult. The first test
 * answers yes and checks that a GPS fix is reported as longitude then latitude. The second answers
 * no twice, once with a rationale allowed and once without, and then starts a third request,
 * checking each time for the default-location toast and that no location is ever reported.
 */
package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.netease.ncg.hex.LocationHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runtime permissions, as a page's location request meets them: the explanation, the system
 * request, and each answer (yes, no, never ask again), with the never-ask choice remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Fine location is the only permission answer checks for.
     */
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    @BeforeClass
    public static void servers() throws Exception {
        StandIn.server();
    }

    /** Taps a button of the app's latest dialog. */
    private static void tap(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog has been closed, rather than clicking a view of a
        // dismissed dialog.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        Host.run(Duration.ofMillis(200));
    }

    /** Answers the system's permission request the activity made; grant or deny, may ask again or not. */
    private static void answer(Activity activity, boolean grant, boolean mayAskAgain) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Only the first requested permission is checked.
        assertEquals(LOCATION, request.requestedPermissions[0]);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(LOCATION);
        }
        // A denial with this flag false is the state Android reports after "never ask again".
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, mayAskAgain);
        // the framework's own delivery of the system dialog's answer (it also ends the pending request)
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The request code comes from the recorded request, so the result reaches the same request
        // the activity made.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, result));
        Host.run(Duration.ofMillis(200));
    }

    @Test
    public void locationRequestAsksExplainsAndReportsTheFixOnYes() throws Exception {
        Activity home = Host.launch();
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // Without an enabled GPS provider the simulated fix below would have no provider to come
        // from.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AtomicReference<String> reported = new AtomicReference<>();

        // The callback stores whatever text the helper reports, so a null after the flow means
        // nothing was reported.
        new LocationHelper().start(home, "定位", reported::set);
        Host.run(Duration.ofMillis(200));
        // The explanation dialog comes before the system request; confirming it leads to the
        // request answered next.
        tap(R.id.dialog_sure);
        answer(home, true, true);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.654321);
        fix.setLongitude(120.123456);
        shadowOf(locations).simulateLocation(fix);
        Host.run(Duration.ofMillis(200));
        // Reported as longitude, a space, then latitude: 120.123456 then 30.654321.
        assertEquals("120.123456 30.654321", reported.get());
    }

    @Test
    public void noAndNeverAskAgainFallBackToTheDefaultAndNeverAskIsRemembered() throws Exception {
        Activity home = Host.launch();
        String fallback = home.getString(R.string.common_use_default_location);
        AtomicReference<String> reported = new AtomicReference<>();

        new LocationHelper().start(home, "定位", reported::set);
        Host.run(Duration.ofMillis(200));
        tap(R.id.dialog_sure);
        // Denied while a rationale may still be shown: the default-location toast follows with no
        // further dialog tapped.
        answer(home, false, true);
        assertEquals(fallback, ShadowToast.getTextOfLatestToast());

        // Reset so the next assertion can only see a toast from the second request.
        ShadowToast.reset();
        new LocationHelper().start(home, "定位", reported::set);
        Host.run(Duration.ofMillis(200));
        tap(R.id.dialog_sure);
        answer(home, false, false);
        // A denial without rationale leads to another dialog, and cancelling it gives the same
        // default-location toast.
        tap(R.id.dialog_cancel);
        assertEquals(fallback, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The dialog from before the third request, to tell whether a new one shows.
        Dialog last = ShadowDialog.getLatestDialog();
        new LocationHelper().start(home, "定位", reported::set);
        Host.run(Duration.ofMillis(200));
        // Either no new dialog was created, or the latest one is not showing: the remembered
        // never-ask choice skips the explanation.
        assertTrue(last == ShadowDialog.getLatestDialog() || !ShadowDialog.getLatestDialog().isShowing());
        answer(home, false, false);
        assertEquals(fallback, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No location was reported by any of the three denied requests.
        assertNull(reported.get());
    }
}
