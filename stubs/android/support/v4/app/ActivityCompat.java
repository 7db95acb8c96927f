/*
 * Stand-in for the support library's ActivityCompat, which the arouter-api AAR (built against the
 * support library) calls to start a routed activity. An AndroidX app build rewrites those calls to
 * androidx.core.app.ActivityCompat (Jetifier); this build does not, so the two calls it makes are
 * handed on here.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    private ActivityCompat() {
    }
}
