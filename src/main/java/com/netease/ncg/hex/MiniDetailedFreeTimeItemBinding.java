/*
 * Holds the three TextViews of one time-record row, plus their ConstraintLayout root, as final
 * fields. The inflate forms inflate the layout and pass the root to bind, which finds each view by
 * id and builds the binding. Callers then reach the views through the fields, with no further
 * lookups.
 */
package com.netease.ncg.hex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.mini.R;

/**
 * Binding for one time record (mini_detailed_free_time_item).
 */
public final class MiniDetailedFreeTimeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView miniUserInfoTimeStartTime;
    @NonNull
    public final TextView miniUserInfoTimeTitle;
    @NonNull
    public final TextView miniUserInfoTimeUpdateTime;

    /**
     * Only stores the views; the lookups and null checks happen in bind.
     */
    public MiniDetailedFreeTimeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView miniUserInfoTimeStartTime, @NonNull TextView miniUserInfoTimeTitle, @NonNull TextView miniUserInfoTimeUpdateTime) {
        this.rootView = rootView;
        this.miniUserInfoTimeStartTime = miniUserInfoTimeStartTime;
        this.miniUserInfoTimeTitle = miniUserInfoTimeTitle;
        this.miniUserInfoTimeUpdateTime = miniUserInfoTimeUpdateTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MiniDetailedFreeTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Attaches nothing: the parent is null and attachToParent is false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiniDetailedFreeTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout's own root, then attached by hand.
        View root = inflater.inflate(R.layout.mini_detailed_free_time_item, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and stops at the first missing one, naming it in the
     * exception. The root must be a ConstraintLayout.
     */
    @NonNull
    public static MiniDetailedFreeTimeItemBinding bind(@NonNull View rootView) {
        // missingId is updated before each lookup. When a lookup returns null and the nesting
        // falls through, the variable still holds the id that failed, and the exception below
        // names it.
        int missingId = R.id.mini_user_info_time_start_time;
        TextView miniUserInfoTimeStartTime = (TextView) rootView.findViewById(missingId);
        if (miniUserInfoTimeStartTime != null) {
            missingId = R.id.mini_user_info_time_title;
            TextView miniUserInfoTimeTitle = (TextView) rootView.findViewById(missingId);
            if (miniUserInfoTimeTitle != null) {
                missingId = R.id.mini_user_info_time_update_time;
                TextView miniUserInfoTimeUpdateTime = (TextView) rootView.findViewById(missingId);
                if (miniUserInfoTimeUpdateTime != null) {
                    // Reached only when all three views were found. The root cast throws
                    // ClassCastException for any other root type.
                    return new MiniDetailedFreeTimeItemBinding((ConstraintLayout) rootView, miniUserInfoTimeStartTime, miniUserInfoTimeTitle, miniUserInfoTimeUpdateTime);
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name of the id that was not found,
        // so the message names the exact view.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
