/*
 * Groups a root view with an icon, a title, a ViewPager and primary and secondary text views, all
 * passed to the constructor. getRoot returns that root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    public final View root;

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

    public ViewPagerBinding(@NonNull View root  , @NonNull ImageView icon , @NonNull TextView title ,@NonNull ViewPager pager , @NonNull TextView primaryText  ,@NonNull TextView secondaryText
    ) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.pager = pager;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

}
