package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.mini.R;

/**
 * View helpers of the user centre screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Shows the small-window play entry of a settings view, when the view has one.
     */
    public static void enableSmallPlay(View view) {
        View entry = view.findViewById(R.id.mini_user_info_setup_pip_layout);
        if (entry != null) {
            entry.setVisibility(View.VISIBLE);
        }
    }
}
