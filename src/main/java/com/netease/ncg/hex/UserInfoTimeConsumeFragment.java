/*
 * Fragment that shows a paged list loaded by a UserInfoTimePresenter with the "consume" type.
 * onCreateView inflates the layout into a LoaderListBinding and fails fast if a required view is
 * absent; onViewCreated then sets up the loader's loading, empty and error views, creates the
 * adapter and its presenter, wires the list and a scroll listener, attaches the presenter and
 * starts the first refresh. The scroll listener reaches the presenter through this fragment to
 * load more pages and toggles the edge masks.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;
import com.netease.android.cloudgame.mini.R;
import com.netease.android.cloudgame.mini.userinfo.UserInfoTimeAdapter;
import com.netease.android.cloudgame.presenter.HeaderFooterRecyclerPresenter;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class UserInfoTimeConsumeFragment extends Fragment {
    /**
     * Set by onCreateView; onViewCreated depends on it being non-null.
     */
    public LoaderListBinding binding;
    /**
     * Assigned in onViewCreated; the retry and scroll listeners read it only when they fire.
     */
    public UserInfoTimeAdapter.UserInfoTimePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.mini_user_info_time_consume, viewGroup, false);
        // Both child views are required; the id of the first missing one is reported.
        int missingId = R.id.loader_layout;
        LoaderLayout loaderLayout = (LoaderLayout) root.findViewById(missingId);
        if (loaderLayout != null) {
            missingId = R.id.mini_user_info_time_consume_list;
            RecyclerView recyclerView = (RecyclerView) root.findViewById(missingId);
            if (recyclerView != null) {
                LoaderListBinding inflate = new LoaderListBinding((ConstraintLayout) root, loaderLayout, recyclerView);
                this.binding = inflate;
                return inflate.rootView;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LoaderListBinding loaderListBinding = this.binding;
        LoaderLayout loaderLayout = loaderListBinding.loaderLayout;
        // The presenter is read at tap time, so assigning it further down this method is early
        // enough.
        loaderLayout.retryListener = new LoaderLayout.OnRetryListener() {
            @Override
            public final void onRetry() {
                UserInfoTimeAdapter.UserInfoTimePresenter presenter = UserInfoTimeConsumeFragment.this.presenter;
                presenter.refresh();
            }
        };
        Context requireContext = requireContext();
        loaderLayout.loadingView = new LoaderLayout.LoadingView(requireContext);
        Context requireContext2 = requireContext();
        LoaderLayout.EmptyView emptyView = new LoaderLayout.EmptyView(requireContext2);
        emptyView.setDescText(ExtFunctionsKt.getAppString(R.string.mini_user_info_time_empty_hint));
        // 8 is GONE, hiding the empty view's retry control.
        emptyView.setRetryVisibility(8);
        loaderLayout.emptyView = emptyView;
        Context requireContext3 = requireContext();
        loaderLayout.errorView = new LoaderLayout.ErrorView(requireContext3);
        Context requireContext4 = requireContext();
        UserInfoTimeAdapter userInfoTimeAdapter = new UserInfoTimeAdapter(20, requireContext4);
        LoaderLayout loaderLayout2 = loaderListBinding.loaderLayout;
        // The presenter is an inner instance of this same adapter and is given the loader layout
        // and the "consume" type string.
        this.presenter = userInfoTimeAdapter.new UserInfoTimePresenter(loaderLayout2, "consume", userInfoTimeAdapter);
        RecyclerView recyclerView = loaderListBinding.recyclerView;
        recyclerView.setAdapter(userInfoTimeAdapter);
        // Passing null turns off item change animations.
        recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        Context requireContext5 = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext5));
        recyclerView.addOnScrollListener(new UserInfoTimeScrollListener(loaderListBinding, userInfoTimeAdapter, this));
        HeaderFooterRecyclerPresenter headerFooterRecyclerPresenter = this.presenter;
        // The presenter is attached to this fragment before the first refresh is requested.
        headerFooterRecyclerPresenter.onAttach(this);
        UserInfoTimeAdapter.UserInfoTimePresenter userInfoTimePresenter = this.presenter;
        userInfoTimePresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pages the list on scroll and shows each edge mask only while content remains beyond that
     * edge.
     */
    public static final class UserInfoTimeScrollListener extends RecyclerView.OnScrollListener {
        public final LoaderListBinding binding;
        public final UserInfoTimeConsumeFragment fragment;

        public UserInfoTimeScrollListener(LoaderListBinding loaderListBinding, UserInfoTimeAdapter userInfoTimeAdapter, UserInfoTimeConsumeFragment userInfoTimeConsumeFragment) {
            this.binding = loaderListBinding;
            this.fragment = userInfoTimeConsumeFragment;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            // Load the next page once scrolling stops at the bottom.
            if (i == 0 && !recyclerView.canScrollVertically(1)) {
                UserInfoTimeAdapter.UserInfoTimePresenter presenter = this.fragment.presenter;
                presenter.loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            // Masks are looked up on each scroll and skipped when absent; the bottom one shows
            // while content lies below, the top one while content lies above.
            View findViewById = this.binding.rootView.findViewById(R.id.time_history_bottom_mask);
            if (findViewById != null) {
                ExtFunctionsKt.setVisibleState(findViewById, recyclerView.canScrollVertically(1));
            }
            View findViewById2 = this.binding.rootView.findViewById(R.id.time_history_top_mask);
            if (findViewById2 != null) {
                ExtFunctionsKt.setVisibleState(findViewById2, recyclerView.canScrollVertically(-1));
            }
        }
    }
}
