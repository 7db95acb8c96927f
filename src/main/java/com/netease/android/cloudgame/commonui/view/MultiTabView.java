/*
 * Pairs a TabLayout header with a ViewPager whose pages are the views passed to addTab, kept in
 * one list so that tab i, page i and list entry i match. Selection is synced both ways: a swiped
 * page selects its tab, and a selected tab moves the pager and is reported to the listener with a
 * flag that is true only the first time that tab is selected. Each tab stores that flag in a
 * TabTag kept as the tab's tag. When marked as inside a bottom sheet, only the selected page keeps
 * nested scrolling enabled. The constructor inflates the layout, wires both listeners and applies
 * the indicator and text-color attributes.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.LogUtils;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.Preconditions;

import java.util.ArrayList;

public final class MultiTabView extends FrameLayout implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    public final String tag = "MultiTabView";
    public final TabLayout tabHeader;
    public final CustomViewPager viewPager;
    /**
     * Backs ContentPagerAdapter; its order defines the tab and page positions.
     */
    public final ArrayList<View> contentViews;

    public final TabLayout getTabHeader() {
        return tabHeader;
    }

    public final ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Appends the view and a matching tab, passing false so that adding a tab never selects it; a
     * null title throws.
     */
    public final void addTab(String title, View view) {
        if (title == null) {
            Preconditions.throwParameterIsNull("title");
            throw null;
        }

        final int index = contentViews.size();
        contentViews.add(index, view);

        TabLayout.Tab tab = tabHeader.newTab();
        tab.setText(title);
        tabHeader.addTab(tab, index, false);

        // The adapter must be told about the new entry or the pager keeps its old page count.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // A limit equal to the page count keeps every page attached once created, so moving
        // between tabs does not destroy pages.
        viewPager.setOffscreenPageLimit(contentViews.size());
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The guard prevents a loop: tab.select() triggers onTabSelected, which sees that the pager is
     * already on this item and does not call setCurrentItem again.
     */
    public void onPageSelected(int position) {
        Logger2.info(tag, "onPageSelected " + position);
        if (tabHeader.getSelectedTabPosition() != position) {
            TabLayout.Tab tab = tabHeader.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onTabSelected(TabLayout.Tab tab) {
        Logger2.info(tag, LogUtils.createBuilder("select tab ").append(tab != null ? tab.getPosition() : null).toString());
        if (tab != null) {
            int index = tab.getPosition();
            // Skipped when the pager already shows this page, such as when the selection came from
            // a swipe.
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index, smoothScroll);
            }

            Object tagObject = tab.getTag();
            if (!(tagObject instanceof TabTag)) {
                tagObject = null;
            }

            TabTag tabTag = (TabTag) tagObject;
            if (onTabChangeListener != null) {
                OnTabChangeListener listener = onTabChangeListener;
                //noinspection ConstantConditions
                boolean firstSelection = tabTag != null ? tabTag.firstSelection : true;
                listener.onTabSelected(index, firstSelection);
            }

            // Written after the listener call so that the first notification still sees the flag
            // as true.
            tabTag = tabTag != null ? tabTag : (tabTag = this.new TabTag());
            tabTag.firstSelection = false;
            tab.setTag(tabTag);
            // Inside a bottom sheet, only the selected page should take part in nested scrolling.
            // All pages are disabled and then the selected page is restored.
            if (inBottomSheet) {
                // Disables nested scrolling on every page first, then enables only the selected
                // one, so at most that page's views take part.
                for (int i = 0; i < contentViews.size(); ++i) {
                    View view = (View) contentViews.get(i);
                    setNestedScrollingRecursive(false, view);
                }

                View view = (View) contentViews.get(index);
                setNestedScrollingRecursive(true, view);
            }
        }

    }

    /**
     * Disabling marks each view that was enabled with the nested_enable tag, and enabling restores
     * only views carrying that mark, so views that were disabled on their own stay disabled. The
     * mark is never removed. The walk recurses through every descendant of a ViewGroup.
     */
    public final void setNestedScrollingRecursive(boolean enabled, View view) {
        boolean isEnabled = ViewCompat.isNestedScrollingEnabled(view);
        if (enabled) {
            if (!isEnabled) {
                Object tagValue = view.getTag(R.id.nested_enable);
                if (!(tagValue instanceof Boolean)) {
                    tagValue = null;
                }

                Boolean enabledTag = (Boolean) tagValue;
                if (Preconditions.areEqual(enabledTag, Boolean.TRUE)) {
                    view.setNestedScrollingEnabled(true);
                }
            }
        } else if (isEnabled) {
            view.setNestedScrollingEnabled(false);
            view.setTag(R.id.nested_enable, Boolean.TRUE);
        }

        if (view instanceof ViewGroup) {
            int n = ((ViewGroup) view).getChildCount();

            for (int i = 0; i < n; ++i) {
                View childView = ((ViewGroup) view).getChildAt(i);
                setNestedScrollingRecursive(enabled, childView);
            }
        }
    }

    /**
     * Forwards only the position; unselection does not touch the TabTag.
     */
    public void onTabUnselected(TabLayout.Tab tab) {
        Logger2.info(tag, LogUtils.createBuilder("unselect tab ").append(tab != null ? tab.getPosition() : null).toString());
        if (tab != null) {
            int index = tab.getPosition();
            if (onTabChangeListener != null) {
                onTabChangeListener.onTabUnselected(index);
            }
        }

    }

    /**
     * A reselected tab does not go through onTabSelected, so its firstSelection flag is not
     * reported or changed here.
     */
    public void onTabReselected(TabLayout.Tab tab) {
        Logger2.info(tag, LogUtils.createBuilder("reselect tab ").append(tab != null ? tab.getPosition() : null).toString());
        if (tab != null) {
            int index = tab.getPosition();
            if (onTabChangeListener != null) {
                onTabChangeListener.onTabReselected(index);
            }
        }

    }

    public final OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    /**
     * Read on each tab selection; setting it does not by itself change nested scrolling on any
     * page.
     */
    public boolean inBottomSheet;

    public final void setInBottomSheetBehavior(boolean inBottomSheet) {
        this.inBottomSheet = inBottomSheet;
    }

    public OnTabChangeListener onTabChangeListener;

    public final void setOnTabChangeListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    /**
     * Passed to setCurrentItem when a tab is selected, so it decides whether the pager animates to
     * the page.
     */
    public boolean smoothScroll = true;

    public final int getTabCount() {
        return tabHeader.getTabCount();
    }

    public final int getSelectedIndex() {
        return tabHeader.getSelectedTabPosition();
    }

    public MultiTabView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        contentViews = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.multi_tab_view, this, true);

        View contentVIew =  findViewById(R.id.content_view_pager);
        Preconditions.checkExpressionValueIsNotNull(contentVIew, "findViewById(R.id.content_view_pager)");
        viewPager = (CustomViewPager) contentVIew;

        Configuration configuration;
        Resources resources = context.getResources();
        // The orientation is read once in the constructor: portrait gets a background with only
        // the top corners rounded, and any other orientation gets all corners rounded.
        boolean isPortrait = false;
        if(resources != null && (configuration = resources.getConfiguration()) != null){
            isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        }
        viewPager.setBackgroundResource(isPortrait ? R.drawable.bg_round_top_corner_16_fill_ffffff : R.drawable.bg_round_rect_corner_16_fill_ffffff);

        // The adapter is set before any tab exists, so it starts with a count of zero.
        viewPager.setAdapter(new MultiTabView.ContentPagerAdapter());
        View headerTabs = findViewById(R.id.header_container);
        Preconditions.checkExpressionValueIsNotNull(headerTabs, "findViewById(R.id.header_container)");
        tabHeader = (TabLayout) headerTabs;
        tabHeader.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

        // getIndexCount covers only the attributes actually set, so each branch runs only when its
        // attribute is present.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiTabView, 0, 0);
        int n = typedArray.getIndexCount();

        for (int i = 0; i < n; ++i) {
            int index = typedArray.getIndex(i);
            Drawable indicator;
            if (index == R.styleable.MultiTabView_tabIndicator) {
                indicator = typedArray.getDrawable(index);
                if (indicator != null) {
                    tabHeader.setSelectedTabIndicator(indicator);
                }
            } else if (index == R.styleable.MultiTabView_tabUnselectedColor) {
                // Sets the unselected text color from the attribute, falling back to a grey app
                // color, while selected text is always white.
                tabHeader.setTabTextColors(typedArray.getColor(index, ExtFunctionsKt.getAppColor(R.color.cloud_game_text_tip_grey)), Color.WHITE);
            }
        }

        typedArray.recycle();
    }

    /**
     * Uses the content views themselves as page objects, so isViewFromObject is a plain identity
     * check.
     */
    public final class ContentPagerAdapter extends PagerAdapter {
        public boolean isViewFromObject(View view, Object object) {
            if (view == null) {
                Preconditions.throwParameterIsNull("view");
            }

            if (object == null) {
                Preconditions.throwParameterIsNull("obj");
            }

            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object obj) {
            if (container == null) {
                Preconditions.throwParameterIsNull("container");
            }

            if (obj == null) {
                Preconditions.throwParameterIsNull("obj");
            }

            container.removeView((View) obj);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            if (container == null) {
                Preconditions.throwParameterIsNull("container");
            }

            // Detaches the view from any previous parent first, since adding a view that already
            // has a parent throws.
            ExtFunctionsKt.removeFromParent(contentViews.get(position));
            container.addView((View) contentViews.get(position));
            Object item = contentViews.get(position);
            Preconditions.checkExpressionValueIsNotNull(item, "contentViews[position]");
            return item;
        }

        /**
         * Returns the view's current index, so existing pages stay in place after
         * notifyDataSetChanged instead of being recreated.
         */
        public int getItemPosition(Object obj) {
            if (obj == null) {
                Preconditions.throwParameterIsNull("obj");
            }

            return contentViews.indexOf(obj);
        }

        public int getCount() {
            return contentViews.size();
        }
    }

    /**
     * Stored on a TabLayout.Tab with setTag; a fresh tag starts with firstSelection set to true.
     */
    public final class TabTag {
        public boolean firstSelection = true;
    }

    public interface OnTabChangeListener {
        void onTabSelected(int position, boolean firstSelection);

        void onTabReselected(int position);

        void onTabUnselected(int position);
    }
}
