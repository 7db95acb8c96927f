/*
 * A ViewPager listener that passes only the selected page index on to
 * GamingWelfareView.setTabSelected; scroll progress and scroll state changes are ignored.
 */
package com.netease.ncg.hex;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the welfare panel's tabs on the page swiped to.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final GamingWelfareView view;

    public PageChangeListener(GamingWelfareView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is passed unchanged, so tab indexes must match page indexes.
        view.setTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
