/*
 * Pager adapter over a fixed list of prebuilt views, one page per view. The view itself is the
 * page key, so isViewFromObject compares by identity.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.view.ViewGroup;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;

public final class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public ViewPagerAdapter(List<? extends View> views) {
        super();
        this.views = (List<View>) views;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Only detaches the view from the pager; it stays in the list and can be added again
        // later.
        viewGroup.removeView((View) obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        List<View> views = this.views;
        return views.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // A view can have only one parent, so it is detached from any earlier parent first;
        // otherwise addView would throw IllegalStateException.
        ExtFunctionsKt.removeFromParent(views.get(i));
        viewGroup.addView(views.get(i));
        return views.get(i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final List<View> views;
}
