/*
 * Font and activity helpers. applyCommonFont loads the bundled font into the static typeface on
 * first use and falls back to the default typeface if loading throws. Later calls reuse the cached
 * value.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public class FontUtils {
    public static Typeface typeface;

    public static void applyCommonFont(Context context, TextView textView) {
        if (hasZeroFlag(1, 2)) {
            if (FontUtils.typeface == null) {
                try {
                    FontUtils.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/common.ttf");
                } catch (Exception e) {
                    FontUtils.typeface = Typeface.DEFAULT;
                }
            }
            Typeface loaded = FontUtils.typeface;
            if (loaded != null) {
                textView.setTypeface(loaded);
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        // True only for a non-null activity for which ExtFunctionsKt.isLandscape returns true.
        return activity != null && ExtFunctionsKt.isLandscape(activity);
    }

    public static boolean isActivityReady(Activity activity) {
        return isActivityAlive(activity);
    }

    // True when at least one of the given flags is zero.
    public static boolean hasZeroFlag(int... flags) {
        // An empty argument list returns false.
        if (flags.length < 1) {
            return false;
        }
        boolean found = false;
        for (int flag : flags) {
            // Scans every flag without stopping at the first zero; for (3, 0, 5), found becomes
            // true at the second element and stays true.
            found |= flag == 0;
        }
        return found;
    }
}
