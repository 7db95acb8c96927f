/*
 * Ties one feedback record layout to typed fields. inflate builds gaming_faq_item and passes its
 * root to bind, which finds the description, red marker, reply, status and time views by id and
 * hands them to the constructor. bind also works on a view tree inflated elsewhere, and getRoot
 * returns the root ConstraintLayout.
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

import com.netease.android.cloudgame.gaming.R;

/**
 * Binding for one feedback record (gaming_faq_item).
 */
public final class GamingFaqItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView gamingFaqItemDesc;
    /**
     * Typed as a plain View, so bind takes it from findViewById with no cast and any view class
     * fits.
     */
    @NonNull
    public final View gamingFaqItemRed;
    @NonNull
    public final TextView gamingFaqItemReply;
    @NonNull
    public final TextView gamingFaqItemStatus;
    @NonNull
    public final TextView gamingFaqItemTime;

    public GamingFaqItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gamingFaqItemDesc, @NonNull View gamingFaqItemRed, @NonNull TextView gamingFaqItemReply, @NonNull TextView gamingFaqItemStatus, @NonNull TextView gamingFaqItemTime) {
        this.rootView = rootView;
        this.gamingFaqItemDesc = gamingFaqItemDesc;
        this.gamingFaqItemRed = gamingFaqItemRed;
        this.gamingFaqItemReply = gamingFaqItemReply;
        this.gamingFaqItemStatus = gamingFaqItemStatus;
        this.gamingFaqItemTime = gamingFaqItemTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GamingFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the inflated root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GamingFaqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout's own root, then attached by hand.
        View root = inflater.inflate(R.layout.gaming_faq_item, parent, false);
        // A true value needs a non-null parent. addView runs before bind, so the view stays
        // attached even if bind then throws.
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
    public static GamingFaqItemBinding bind(@NonNull View rootView) {
        // Each step sets missingId before its lookup, so the throw after the chain names the first
        // absent view. For example, with the description and red marker found but no reply view,
        // missingId stays gaming_faq_item_reply.
        int missingId = R.id.gaming_faq_item_desc;
        TextView gamingFaqItemDesc = (TextView) rootView.findViewById(missingId);
        if (gamingFaqItemDesc != null) {
            missingId = R.id.gaming_faq_item_red;
            View gamingFaqItemRed = rootView.findViewById(missingId);
            if (gamingFaqItemRed != null) {
                missingId = R.id.gaming_faq_item_reply;
                TextView gamingFaqItemReply = (TextView) rootView.findViewById(missingId);
                if (gamingFaqItemReply != null) {
                    missingId = R.id.gaming_faq_item_status;
                    TextView gamingFaqItemStatus = (TextView) rootView.findViewById(missingId);
                    if (gamingFaqItemStatus != null) {
                        missingId = R.id.gaming_faq_item_time;
                        TextView gamingFaqItemTime = (TextView) rootView.findViewById(missingId);
                        if (gamingFaqItemTime != null) {
                            // This is reached only when all five views were found. The root cast
                            // fails with ClassCastException for a root that is not a
                            // ConstraintLayout.
                            return new GamingFaqItemBinding((ConstraintLayout) rootView, gamingFaqItemDesc, gamingFaqItemRed, gamingFaqItemReply, gamingFaqItemStatus, gamingFaqItemTime);
                        }
                    }
                }
            }
        }
        // getResourceName itself throws Resources.NotFoundException for an id the resources do not
        // know, and that exception then takes the place of the NullPointerException below.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
