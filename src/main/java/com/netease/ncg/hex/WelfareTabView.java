package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;
import com.netease.android.cloudgame.plugin.gift.presenter.WelfarePresenter;
import com.netease.android.cloudgame.plugin.gift.view.GiftPackActionHandler;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * One page of the welfare panel: a gift list inside a LoaderLayout. setActive(false) loads the
 * gift packs that can be claimed, setActive(true) the user's own (claimed) ones. The list is
 * kept by pager (a WelfarePresenter) while the page is attached to a window.
 */
public class WelfareTabView extends FrameLayout {
    public final LoaderLayout loader;
    public final RecyclerView recyclerView;
    public final WelfareAdapter adapter;
    public final WelfarePresenter pager;

    public WelfareTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loader = new LoaderLayout(context, null);
        this.recyclerView = new RecyclerView(context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.loader.addView(this.recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.loader.loadingView = new LoaderLayout.LoadingView(context);
        this.loader.emptyView = new LoaderLayout.EmptyView(context);
        this.loader.errorView = new LoaderLayout.ErrorView(context);
        addView(this.loader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adapter = new WelfareAdapter(context, false, new GiftPackActionHandler(this));
        this.recyclerView.setAdapter(this.adapter);
        this.pager = new WelfarePresenter(this, this.adapter);
    }

    /**
     * Shows the claimed gifts when myWelfare is set, the claimable ones otherwise, and loads them.
     */
    public final void setActive(boolean myWelfare) {
        this.adapter.setMyWelfare(myWelfare);
        this.pager.isMyWelfare = myWelfare;
        loadPage(0);
    }

    public final void loadPage(int page) {
        this.pager.load(page);
    }

    /** The gift packs of the list as last loaded. */
    public final java.util.List<com.netease.android.cloudgame.plugin.export.data.GiftPackInfo> getCurrentGiftList() {
        return this.pager.getGiftList();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = ExtFunctionsKt.getActivity(this);
        if (activity instanceof LifecycleOwner) {
            this.pager.onAttach((LifecycleOwner) activity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.pager.onDetach();
        super.onDetachedFromWindow();
    }
}
