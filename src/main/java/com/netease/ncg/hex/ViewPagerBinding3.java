/*
 * View binding that groups a root FrameLayout with a placeholder view and a CustomViewPager, with
 * getRoot returning the frame layout. The constructor only stores the three views, so callers must
 * pass them already found and non-null.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.CustomViewPager;

public final class ViewPagerBinding3 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final View placeholder;
    @NonNull
    public final CustomViewPager viewPager;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public ViewPagerBinding3(@NonNull FrameLayout rootView, @NonNull View placeholder,
        @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.viewPager = viewPager;
    }

}
