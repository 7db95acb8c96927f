package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;


/**
 * Binding for the gift panel layout (gaming_view_welfare), merged into the panel itself: the
 * welfare and my-gift tab labels, the my-gift icon, the tip text and the two-page pager.
 */
public final class WelfareBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    public WelfareBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull ViewPager pager, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.pager = pager;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
