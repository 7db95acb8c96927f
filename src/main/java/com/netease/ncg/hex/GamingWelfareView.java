/*
 * Side panel, 280 dp wide, with two gift lists in a ViewPager: the welfare page at index 0 and the
 * my-gift page at index 1. Tab click listeners and a page-change listener are attached in the
 * constructor. setTabSelected keeps the tab highlights, the pager position and currentTab in step.
 * On the first landing on page 1 it may fade in a hint and record that in SharedPreferences so the
 * hint does not start on its own again. markGiftsRead stores per-user read flags for the welfare
 * gifts, and onComplete switches which page is active.
 */
package com.netease.ncg.hex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo;
import com.netease.android.cloudgame.plugin.gift.R;
import com.netease.android.cloudgame.plugin.gift.view.FirstTabClickListener;
import com.netease.android.cloudgame.plugin.gift.view.SecondTabClickListener;
import com.netease.android.cloudgame.plugin.gift.view.TabAnimationClickListener;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class GamingWelfareView extends LinearLayout implements RefreshListener {

    public final ViewPagerBinding binding;
    public final Animator tabAnimator;

    /**
     * Starts at 1 so that setTabSelected(0) in the constructor is not skipped by the equality
     * check; that call deselects the my-gift tab and selects the welfare tab.
     */
    public int currentTab = 1;
    /**
     * Lets the hint logic in setTabSelected run at most once for each view instance.
     */
    public boolean tipsPending = true;

    public final GiftListView welfarePage;
    public final GiftListView myGiftPage;

    /**
     * Deactivates the welfare page and activates the my-gift page.
     */
    @Override
    public void onComplete() {
        welfarePage.setActive(false);
        myGiftPage.setActive(true);
    }

    public GamingWelfareView(Context ct) {
        super(ct, null, 0, 0);
        if (ct == null) {
            Checks.throwParameterIsNull("ct");
            throw null;
        }

        // Each required view is looked up in turn, and missingId always holds the last ID tried,
        // so the exception below names the view that was not found.
        LayoutInflater.from(getContext()).inflate(R.layout.gaming_view_welfare, this);
        ViewPagerBinding bind = null;
        int missingId = R.id.gaming_my_gift_iv;
        ImageView myGiftIcon = (ImageView) findViewById(missingId);
        if (myGiftIcon != null) {
            missingId = R.id.gaming_my_gift_tab;
            TextView myGiftTab = (TextView) findViewById(missingId);
            if (myGiftTab != null) {
                missingId = R.id.gaming_view_welfare_vp;
                ViewPager pager = (ViewPager) findViewById(missingId);
                if (pager != null) {
                    missingId = R.id.gaming_watch_my_gift;
                    TextView watchMyGift = (TextView) findViewById(missingId);
                    if (watchMyGift != null) {
                        missingId = R.id.gaming_welfare_gift_tab;
                        TextView welfareGiftTab = (TextView) findViewById(missingId);
                        if (welfareGiftTab != null) {
                            bind = new ViewPagerBinding(this, myGiftIcon, myGiftTab, pager, watchMyGift, welfareGiftTab);
                        }
                    }
                }
            }
        }
        if (bind == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        }
        Checks.checkNotNull(bind, "GamingViewWelfareBinding…ater.from(context), this)");
        this.binding = bind;

        setLayoutParams(new LayoutParams(ExtFunctionsKt.dpToPx(280), LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        this.welfarePage = new GiftListView(getContext(), null, 0, 6);
        this.myGiftPage = new GiftListView(getContext(), null, 0, 6);
        // The list order fixes the page indices, welfare at 0 and my gift at 1, matching the
        // values setTabSelected uses.
        bind.pager.setAdapter(new GiftPagerAdapter(CollectionUtils.listOf(new GiftListView[]{welfarePage, myGiftPage})));
        bind.pager.addOnPageChangeListener(new PageChangeListener(this));
        setTabSelected(0);
        TextView textView = bind.secondaryText;
        Checks.checkNotNull(textView, "gamingWelfareGiftTab");
        ExtFunctionsKt.setOnClickFastAction(textView, new FirstTabClickListener(this));
        TextView textView2 = bind.title;
        Checks.checkNotNull(textView2, "gamingMyGiftTab");
        ExtFunctionsKt.setOnClickFastAction(textView2, new SecondTabClickListener(this));
        // Fades binding.primaryText from fully visible to transparent over 3000 ms.
        ObjectAnimator showTipsAnimator = ObjectAnimator.ofFloat(binding.primaryText, "alpha", new float[]{1.0f, 0.0f});
        showTipsAnimator.setDuration(3000L);
        Checks.checkNotNull(showTipsAnimator, "ObjectAnimator.ofFloat(m…duration = 3000\n        }");
        this.tabAnimator = showTipsAnimator;
        setClickable(true);
        ImageView imageView = binding.icon;
        Checks.checkNotNull(imageView, "mBinding.gamingMyGiftIv");
        ExtFunctionsKt.setOnClickFastAction(imageView, new TabAnimationClickListener(this));
    }

    /**
     * For each gift on the welfare page, writes true into the "welfare_read" preferences under a
     * key built from the uid and the gift id, and skips gifts with a null id. Example: uid "u1"
     * and id "g9" give "KEY_MINI_WELFARE_HAS_READ_u1_g9". Each gift gets its own editor and apply.
     */
    public final void markGiftsRead() {
        for (GiftPackInfo gift : welfarePage.getCurrentGiftList()) {
            Context context = getContext();
            Checks.checkNotNull(context, "context");
            String giftPackId = gift.getGiftPackId();
            AccountPrefUtil instance = AccountPrefUtil.getInstance();
            Checks.checkNotNull(instance, "AccountPrefUtil.getInstance()");
            String uid = instance.getUid();
            if (giftPackId != null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("welfare_read", 0).edit();
                edit.putBoolean("KEY_MINI_WELFARE_HAS_READ_" + uid + '_' + giftPackId, true);
                edit.apply();
            }
        }
    }

    /**
     * Does nothing if the index is unchanged. Index 0 selects the welfare tab and any other index
     * selects the my-gift tab and its icon. The old tab is deselected before the new one is
     * selected and the pager moved.
     */
    public final void setTabSelected(int index) {
        int i = this.currentTab;
        if (i == index) {
            return;
        }
        if (i == 0) {
            TextView textView = binding.secondaryText;
            Checks.checkNotNull(textView, "mBinding.gamingWelfareGiftTab");
            textView.setSelected(false);
        } else {
            TextView textView2 = binding.title;
            Checks.checkNotNull(textView2, "mBinding.gamingMyGiftTab");
            textView2.setSelected(false);
            ImageView imageView = binding.icon;
            Checks.checkNotNull(imageView, "mBinding.gamingMyGiftIv");
            imageView.setSelected(false);
        }
        this.currentTab = index;
        if (index == 0) {
            TextView textView3 = binding.secondaryText;
            Checks.checkNotNull(textView3, "mBinding.gamingWelfareGiftTab");
            textView3.setSelected(true);
        } else {
            TextView textView4 = binding.title;
            Checks.checkNotNull(textView4, "mBinding.gamingMyGiftTab");
            textView4.setSelected(true);
            ImageView imageView2 = binding.icon;
            Checks.checkNotNull(imageView2, "mBinding.gamingMyGiftIv");
            imageView2.setSelected(true);
        }
        ViewPager viewPager = binding.pager;
        Checks.checkNotNull(viewPager, "mBinding.gamingViewWelfareVp");
        viewPager.setCurrentItem(this.currentTab);
        if (this.currentTab == 1) {
            // tipsPending is cleared on the first landing on tab 1, whatever happens next.
            if (!this.tipsPending) {
                return;
            }
            this.tipsPending = false;
            // If the fade is already running it is only recorded as shown; otherwise it starts
            // only when the stored flag is still false, and is then recorded.
            if (this.tabAnimator.isRunning()) {
                markMyGiftTipsShown();
            } else if (!getContext().getSharedPreferences("menu_welfare", 0).getBoolean("auto_show_my_gift_tips", false)) {
                this.tabAnimator.start();
                markMyGiftTipsShown();
            }
        }
    }

    public final void markMyGiftTipsShown() {
        SharedPreferences.Editor edit = getContext().getSharedPreferences("menu_welfare", 0).edit();
        edit.putBoolean("auto_show_my_gift_tips", true);
        edit.apply();
    }

    /**
     * Stops a running fade before the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (this.tabAnimator.isRunning()) {
            this.tabAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
