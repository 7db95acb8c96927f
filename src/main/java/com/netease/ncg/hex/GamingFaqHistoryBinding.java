/*
 * Ties the feedback history layout to typed fields. inflate builds the layout and passes its root
 * to bind, which finds the list, back button, loader layout and noneUseId1 by id and hands them to
 * the constructor. bind alone serves a view tree inflated elsewhere, and getRoot returns the root
 * ConstraintLayout.
 */
package com.netease.ncg.hex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;
import com.netease.android.cloudgame.gaming.R;

/**
 * Binding for the feedback history page (gaming_faq_history).
 */
public final class GamingFaqHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView gamingFaqList;
    @NonNull
    public final ImageView gamingMobileFaqBack;
    @NonNull
    public final LoaderLayout loaderLayout;
    @NonNull
    public final ConstraintLayout noneUseId1;

    public GamingFaqHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView gamingFaqList, @NonNull ImageView gamingMobileFaqBack, @NonNull LoaderLayout loaderLayout, @NonNull ConstraintLayout noneUseId1) {
        this.rootView = rootView;
        this.gamingFaqList = gamingFaqList;
        this.gamingMobileFaqBack = gamingMobileFaqBack;
        this.loaderLayout = loaderLayout;
        this.noneUseId1 = noneUseId1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GamingFaqHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false, the three-argument inflate never calls addView,
        // so the null parent is not touched.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GamingFaqHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout's own root, then attached by hand.
        View root = inflater.inflate(R.layout.gaming_faq_history, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it. The binding
        // is made only after the view is attached.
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
    public static GamingFaqHistoryBinding bind(@NonNull View rootView) {
        // missingId always holds the id of the lookup in progress, so when the nested checks fall
        // through it names the first view not found. For example, if the list is found but the
        // back button is not, missingId is still gaming_mobile_faq_back and the exception names
        // that resource.
        int missingId = R.id.gaming_faq_list;
        RecyclerView gamingFaqList = (RecyclerView) rootView.findViewById(missingId);
        if (gamingFaqList != null) {
            missingId = R.id.gaming_mobile_faq_back;
            ImageView gamingMobileFaqBack = (ImageView) rootView.findViewById(missingId);
            if (gamingMobileFaqBack != null) {
                missingId = R.id.loader_layout;
                LoaderLayout loaderLayout = (LoaderLayout) rootView.findViewById(missingId);
                if (loaderLayout != null) {
                    missingId = R.id.none_use_id_1;
                    ConstraintLayout noneUseId1 = (ConstraintLayout) rootView.findViewById(missingId);
                    if (noneUseId1 != null) {
                        // All four views were found. The root cast throws ClassCastException when
                        // the layout's root is not a ConstraintLayout.
                        return new GamingFaqHistoryBinding((ConstraintLayout) rootView, gamingFaqList, gamingMobileFaqBack, loaderLayout, noneUseId1);
                    }
                }
            }
        }
        // Turns the failing id into its full resource name, in package:type/entry form, for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
