/*
 * Binds the settings page: its ConstraintLayout root, two LinearLayout sections, a back ImageView
 * and a title TextView. inflate creates the layout and hands the root to bind. bind looks up the
 * four views in turn and either returns a binding holding them or throws, naming the first id it
 * could not find.
 */
package com.netease.ncg.hex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.mini.R;

/**
 * Binding for the settings page (mini_user_info_setup).
 */
public final class MiniUserInfoSetupBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the narrower ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout miniUserInfoSetupContentLayout;
    @NonNull
    public final LinearLayout miniUserInfoSetupPipLayout;
    @NonNull
    public final ImageView miniUserInfoSetupTopBack;
    @NonNull
    public final TextView miniUserInfoSetupTopTitle;

    /**
     * Only assigns the fields; bind is the path that checks the views exist.
     */
    public MiniUserInfoSetupBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout miniUserInfoSetupContentLayout, @NonNull LinearLayout miniUserInfoSetupPipLayout, @NonNull ImageView miniUserInfoSetupTopBack, @NonNull TextView miniUserInfoSetupTopTitle) {
        this.rootView = rootView;
        this.miniUserInfoSetupContentLayout = miniUserInfoSetupContentLayout;
        this.miniUserInfoSetupPipLayout = miniUserInfoSetupPipLayout;
        this.miniUserInfoSetupTopBack = miniUserInfoSetupTopBack;
        this.miniUserInfoSetupTopTitle = miniUserInfoSetupTopTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MiniUserInfoSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view tree, because the parent is null and attachToParent is false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiniUserInfoSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout's own root, then attached by hand.
        View root = inflater.inflate(R.layout.mini_user_info_setup, parent, false);
        // Calls addView on the parent directly, so attachToParent true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so a layout missing one of the
        // four ids fails here.
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and stops at the first missing one, naming it in the
     * exception. The root must be a ConstraintLayout.
     */
    @NonNull
    public static MiniUserInfoSetupBinding bind(@NonNull View rootView) {
        // missingId always holds the id of the latest lookup. When a findViewById returns null,
        // the nested ifs are skipped and that id is reported below.
        int missingId = R.id.mini_user_info_setup_content_layout;
        LinearLayout miniUserInfoSetupContentLayout = (LinearLayout) rootView.findViewById(missingId);
        if (miniUserInfoSetupContentLayout != null) {
            missingId = R.id.mini_user_info_setup_pip_layout;
            LinearLayout miniUserInfoSetupPipLayout = (LinearLayout) rootView.findViewById(missingId);
            if (miniUserInfoSetupPipLayout != null) {
                missingId = R.id.mini_user_info_setup_top_back;
                ImageView miniUserInfoSetupTopBack = (ImageView) rootView.findViewById(missingId);
                if (miniUserInfoSetupTopBack != null) {
                    missingId = R.id.mini_user_info_setup_top_title;
                    TextView miniUserInfoSetupTopTitle = (TextView) rootView.findViewById(missingId);
                    if (miniUserInfoSetupTopTitle != null) {
                        // Reached only when all four lookups succeeded. The root cast throws
                        // ClassCastException if the inflated root is not a ConstraintLayout.
                        return new MiniUserInfoSetupBinding((ConstraintLayout) rootView, miniUserInfoSetupContentLayout, miniUserInfoSetupPipLayout, miniUserInfoSetupTopBack, miniUserInfoSetupTopTitle);
                    }
                }
            }
        }
        // getResourceName turns the int id into its "package:type/entry" name, so the message
        // shows, for example, the missing back button's entry name rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
