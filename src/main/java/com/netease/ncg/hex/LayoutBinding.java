/*
 * Holds typed references to the child views of one inflated layout, so callers reach each view
 * directly instead of looking it up by id. The constructor receives the root and every child at
 * once and stores them in final fields. getRoot, required by the ViewBinding interface, hands back
 * the root so it can be attached to a parent or set as content. Nothing here creates, inflates or
 * changes a view; the instance only keeps the references it was given.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot and typed as a plain View, so code needing layout-specific methods has
     * to cast it.
     */
    @NonNull public final View rootView;
    /**
     * Every field is final and marked non-null, so a binding never switches to a different view,
     * and callers may use any reference without a null check.
     */
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final ImageView icon;
    @NonNull public final View divider;
    @NonNull public final ImageView arrow;
    /**
     * LinearLayoutCompat comes from AndroidX and does not extend the platform LinearLayout, so
     * this field and buttonBar cannot hold a plain LinearLayout.
     */
    @NonNull public final LinearLayoutCompat actionBar;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final TextView timeText;
    @NonNull public final TextView priceText;
    @NonNull public final LinearLayout priceLayout;
    @NonNull public final TextView countText;
    @NonNull public final TextView durationText;
    @NonNull public final ImageView badgeIcon;
    @NonNull public final LinearLayout footerLayout;
    @NonNull public final TextView confirmText;
    @NonNull public final TextView cancelText;
    @NonNull public final FrameLayout overlayFrame;
    @NonNull public final TextView hintText;
    @NonNull public final ImageView closeIcon;
    @NonNull public final ImageView avatarIcon;
    @NonNull public final LinearLayout infoLayout;
    @NonNull public final TextView nameText;
    @NonNull public final ImageView statusIcon;
    @NonNull public final ImageView bannerIcon;
    @NonNull public final TextView dateText;
    @NonNull public final ImageView tipIcon;
    @NonNull public final LinearLayout tipLayout;
    @NonNull public final TextView valueText;
    @NonNull public final TextView unitText;
    @NonNull public final ConstraintLayout container;
    @NonNull public final LinearLayout leftLayout;
    @NonNull public final LinearLayout rightLayout;
    @NonNull public final LinearLayoutCompat buttonBar;
    @NonNull public final ImageView logoIcon;
    @NonNull public final TextView labelText;
    @NonNull public final ImageView arrowIcon;
    @NonNull public final LinearLayout bottomLayout;
    @NonNull public final TextView noteText;
    @NonNull public final TextView extraText;
    @NonNull public final TextView footerText;

    /**
     * Arguments are positional and many share a type, so shifting one TextView or ImageView still
     * compiles but binds the wrong view. The order follows the field declarations except for a
     * Guideline between bannerIcon and dateText, which gets no field. Passing null breaks the
     * non-null contract that callers of the fields rely on.
     */
    public LayoutBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull View divider, @NonNull ImageView arrow, @NonNull LinearLayoutCompat actionBar, @NonNull LinearLayout contentLayout, @NonNull TextView timeText, @NonNull TextView priceText, @NonNull LinearLayout priceLayout, @NonNull TextView countText, @NonNull TextView durationText, @NonNull ImageView badgeIcon, @NonNull LinearLayout footerLayout, @NonNull TextView confirmText, @NonNull TextView cancelText, @NonNull FrameLayout overlayFrame, @NonNull TextView hintText, @NonNull ImageView closeIcon, @NonNull ImageView avatarIcon, @NonNull LinearLayout infoLayout, @NonNull TextView nameText, @NonNull ImageView statusIcon, @NonNull ImageView bannerIcon, @NonNull Guideline guideline, @NonNull TextView dateText, @NonNull ImageView tipIcon, @NonNull LinearLayout tipLayout, @NonNull TextView valueText, @NonNull TextView unitText, @NonNull ConstraintLayout container, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout, @NonNull LinearLayoutCompat buttonBar, @NonNull ImageView logoIcon, @NonNull TextView labelText, @NonNull ImageView arrowIcon, @NonNull LinearLayout bottomLayout, @NonNull TextView noteText, @NonNull TextView extraText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.divider = divider;
        this.arrow = arrow;
        this.actionBar = actionBar;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.priceText = priceText;
        this.priceLayout = priceLayout;
        this.countText = countText;
        this.durationText = durationText;
        this.badgeIcon = badgeIcon;
        this.footerLayout = footerLayout;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.overlayFrame = overlayFrame;
        this.hintText = hintText;
        this.closeIcon = closeIcon;
        this.avatarIcon = avatarIcon;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.bannerIcon = bannerIcon;
        this.dateText = dateText;
        this.tipIcon = tipIcon;
        this.tipLayout = tipLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.container = container;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.buttonBar = buttonBar;
        this.logoIcon = logoIcon;
        this.labelText = labelText;
        this.arrowIcon = arrowIcon;
        this.bottomLayout = bottomLayout;
        this.noteText = noteText;
        this.extraText = extraText;
        this.footerText = footerText;
    }

    /**
     * Always the same object passed in as rootView, never one of the child views.
     */
    @NonNull @Override public View getRoot() {
        return rootView;
    }
}
