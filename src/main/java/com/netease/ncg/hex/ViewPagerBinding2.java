package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.CustomViewPager;

/**
 * ViewBinding holder that pairs a root FrameLayout with its CustomViewPager child, and getRoot
 * returns the frame. It inflates nothing and only keeps the two views passed to its constructor.
 */
public final class ViewPagerBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final CustomViewPager viewPager;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    public ViewPagerBinding2(@NonNull FrameLayout rootView, @NonNull CustomViewPager viewPager) {
        this.root = rootView;
        this.viewPager = viewPager;
    }
}
