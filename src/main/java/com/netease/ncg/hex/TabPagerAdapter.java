/*
 * Pager adapter over a fixed pair of fragments, a UserInfoTimeFragment followed by a
 * UserInfoTimeConsumeFragment, created once for each adapter instance.
 */
package com.netease.ncg.hex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = CollectionUtils.listOf(new Fragment[]{new UserInfoTimeFragment(), new UserInfoTimeConsumeFragment()});

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance every time for a given position; positions other than 0 and 1
        // fall outside the list.
        return fragments.get(position);
    }
}
