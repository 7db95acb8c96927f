/*
 * Holds typed references to the views of the time history layout, so callers need no lookups of
 * their own. inflate builds the layout and hands its root to bind. bind finds each required child
 * by id and passes them all to the constructor. getRoot then returns the layout's root for the
 * caller to place on screen.
 */
package com.netease.ncg.hex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.netease.android.cloudgame.mini.R;

/**
 * Binding for the time history page (mini_user_info_time_history): title bar, the two tab
 * labels with their indicator, and the pager.
 */
public final class MiniUserInfoTimeHistoryBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as a plain View, since bind does not cast it, so a view of any class under this id is
     * accepted.
     */
    @NonNull
    public final View indicator;
    @NonNull
    public final ImageView miniUserInfoBack;
    @NonNull
    public final TextView miniUserInfoTimeConsume;
    @NonNull
    public final TextView miniUserInfoTimeObtain;
    @NonNull
    public final ViewPager miniUserInfoTimeVp;
    @NonNull
    public final TextView miniUserInfoTitle;
    @NonNull
    public final ConstraintLayout miniUserTitleLayout;

    /**
     * bind passes views it has already checked for null; the constructor stores them without
     * checks of its own.
     */
    public MiniUserInfoTimeHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator, @NonNull ImageView miniUserInfoBack, @NonNull TextView miniUserInfoTimeConsume, @NonNull TextView miniUserInfoTimeObtain, @NonNull ViewPager miniUserInfoTimeVp, @NonNull TextView miniUserInfoTitle, @NonNull ConstraintLayout miniUserTitleLayout) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.miniUserInfoBack = miniUserInfoBack;
        this.miniUserInfoTimeConsume = miniUserInfoTimeConsume;
        this.miniUserInfoTimeObtain = miniUserInfoTimeObtain;
        this.miniUserInfoTimeVp = miniUserInfoTimeVp;
        this.miniUserInfoTitle = miniUserInfoTitle;
        this.miniUserTitleLayout = miniUserTitleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MiniUserInfoTimeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the result stands alone until the caller adds getRoot
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiniUserInfoTimeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout's own root, then attached by hand.
        View root = inflater.inflate(R.layout.mini_user_info_time_history, parent, false);
        // Attaching needs a non-null parent; addView appends the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups start from the new root whether or not it was attached.
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and stops at the first missing one, naming it in the
     * exception. The root must be a ConstraintLayout.
     */
    @NonNull
    public static MiniUserInfoTimeHistoryBinding bind(@NonNull View rootView) {
        // missingId is updated before each lookup, so when one returns null it still names that
        // view. For example, if the pager is absent, missingId holds R.id.mini_user_info_time_vp
        // when control falls out of the nested ifs.
        int missingId = R.id.indicator;
        View indicator = rootView.findViewById(missingId);
        if (indicator != null) {
            missingId = R.id.mini_user_info_back;
            // A view with this id but another type makes the cast throw ClassCastException rather
            // than the message below.
            ImageView miniUserInfoBack = (ImageView) rootView.findViewById(missingId);
            if (miniUserInfoBack != null) {
                missingId = R.id.mini_user_info_time_consume;
                TextView miniUserInfoTimeConsume = (TextView) rootView.findViewById(missingId);
                if (miniUserInfoTimeConsume != null) {
                    missingId = R.id.mini_user_info_time_obtain;
                    TextView miniUserInfoTimeObtain = (TextView) rootView.findViewById(missingId);
                    if (miniUserInfoTimeObtain != null) {
                        missingId = R.id.mini_user_info_time_vp;
                        ViewPager miniUserInfoTimeVp = (ViewPager) rootView.findViewById(missingId);
                        if (miniUserInfoTimeVp != null) {
                            missingId = R.id.mini_user_info_title;
                            TextView miniUserInfoTitle = (TextView) rootView.findViewById(missingId);
                            if (miniUserInfoTitle != null) {
                                missingId = R.id.mini_user_title_layout;
                                ConstraintLayout miniUserTitleLayout = (ConstraintLayout) rootView.findViewById(missingId);
                                if (miniUserTitleLayout != null) {
                                    // Reached only when all seven lookups succeed.
                                    return new MiniUserInfoTimeHistoryBinding((ConstraintLayout) rootView, indicator, miniUserInfoBack, miniUserInfoTimeConsume, miniUserInfoTimeObtain, miniUserInfoTimeVp, miniUserInfoTitle, miniUserTitleLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/entry form for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // The NullPointerException tells the caller the layout lacks a view this binding needs.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
