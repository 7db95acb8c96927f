/*
 * Fragment that shows a paged list of user time records, loaded by a UserInfoTimePresenter, inside
 * a LoaderLayout with loading, empty and error states. onCreateView inflates the layout and binds
 * its views. onViewCreated then builds the adapter and presenter, wires retry, load-more and the
 * scroll masks, attaches the presenter to this fragment and starts the first refresh. The
 * presenter field is shared by the retry and scroll callbacks, which throw if they fire before
 * onViewCreated has set it.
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

public final class UserInfoTimeFragment extends Fragment {
    /**
     * Set in onCreateView and read in onViewCreated. It holds the root layout, the loader layout
     * and the recycler view.
     */
    public MiniUserInfoTimeObtainBinding userInfoTimeObtainBinding;

    /**
     * Created in onViewCreated. The retry and scroll callbacks read it when they fire, not when
     * they are created.
     */
    public UserInfoTimeAdapter.UserInfoTimePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.mini_user_info_time_obtain, viewGroup, false);
        // i tracks which id is being looked up, so the error below names the missing view:
        // loader_layout first, then the list.
        int i = R.id.loader_layout;
        LoaderLayout loaderLayout = (LoaderLayout) inflate.findViewById(i);
        if (loaderLayout != null) {
            i = R.id.mini_user_info_time_obtain_list;
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(i);
            if (recyclerView != null) {
                MiniUserInfoTimeObtainBinding miniUserInfoTimeObtainBinding = new MiniUserInfoTimeObtainBinding((ConstraintLayout) inflate, loaderLayout, recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(miniUserInfoTimeObtainBinding, "MiniUserInfoTimeObtainBi\u2026flater, container, false)");
                this.userInfoTimeObtainBinding = miniUserInfoTimeObtainBinding;
                if (miniUserInfoTimeObtainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userInfoTimeObtainBinding");
                    throw null;
                }
                return miniUserInfoTimeObtainBinding.rootView;
            }
        }
        // Reached when either required view is absent. If the list is missing, for example, i is
        // mini_user_info_time_obtain_list and its resource name appears in the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        super.onViewCreated(view, bundle);
        MiniUserInfoTimeObtainBinding miniUserInfoTimeObtainBinding = this.userInfoTimeObtainBinding;
        if (miniUserInfoTimeObtainBinding != null) {
            LoaderLayout loaderLayout = miniUserInfoTimeObtainBinding.loader;
            // Retry in the loader's error state runs refresh on the presenter again.
            loaderLayout.retryListener = new LoaderLayout.OnRetryListener() {
                @Override
                public final void onRetry() {
                    UserInfoTimeAdapter.UserInfoTimePresenter retryPresenter = presenter;
                    if (retryPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                    retryPresenter.refresh();
                }
            };
            Context context = requireContext();
            loaderLayout.loadingView = new LoaderLayout.LoadingView(context);
            Context context2 = requireContext();
            LoaderLayout.EmptyView emptyView = new LoaderLayout.EmptyView(context2);
            emptyView.setDescText(ExtFunctionsKt.getAppString(R.string.mini_user_info_time_empty_hint));
            // The empty state hides its retry button (8 is View.GONE), so only the error state
            // offers retry.
            emptyView.setRetryVisibility(8);
            loaderLayout.emptyView = emptyView;
            Context context3 = requireContext();
            loaderLayout.errorView = new LoaderLayout.ErrorView(context3);
            Context context4 = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context4, "this@UserInfoTimeObtainFragment.requireContext()");
            UserInfoTimeAdapter userInfoTimeAdapter = new UserInfoTimeAdapter(20, context4);
            LoaderLayout loaderLayout2 = miniUserInfoTimeObtainBinding.loader;
            Intrinsics.checkExpressionValueIsNotNull(loaderLayout2, "loaderLayout");
            // The presenter is an inner object of this adapter. It is bound to the loader layout
            // and the string "award", and it fills the same adapter the list shows.
            this.presenter = userInfoTimeAdapter.new UserInfoTimePresenter(loaderLayout2, "award", userInfoTimeAdapter);
            RecyclerView recyclerView = miniUserInfoTimeObtainBinding.list;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "this");
            recyclerView.setAdapter(userInfoTimeAdapter);
            // A null item animator turns off the default change animations when pages of items are
            // inserted.
            recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
            Context context5 = requireContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context5));

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (recyclerView == null) {
                        Intrinsics.throwParameterIsNullException("recyclerView");
                        throw null;
                    }
                    // newState 0 is SCROLL_STATE_IDLE. When scrolling stops and the list cannot
                    // scroll further down (direction 1), the next page is requested through
                    // loadMore.
                    if (newState == 0 && !recyclerView.canScrollVertically(1)) {
                        UserInfoTimeAdapter.UserInfoTimePresenter scrollPresenter = presenter;
                        if (scrollPresenter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                        scrollPresenter.loadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerView == null) {
                        Intrinsics.throwParameterIsNullException("recyclerView");
                        throw null;
                    }
                    // On every scroll, the bottom mask shows only while more content lies below
                    // and the top mask only while content lies above. The masks are looked up by
                    // id each time and skipped if the layout lacks them.
                    View findViewById = miniUserInfoTimeObtainBinding.rootView.findViewById(R.id.time_history_bottom_mask);
                    if (findViewById != null) {
                        ExtFunctionsKt.setVisibleState(findViewById, recyclerView.canScrollVertically(1));
                    }
                    View findViewById2 = miniUserInfoTimeObtainBinding.rootView.findViewById(R.id.time_history_top_mask);
                    if (findViewById2 != null) {
                        ExtFunctionsKt.setVisibleState(findViewById2, recyclerView.canScrollVertically(-1));
                    }
                }
            });
            // The presenter is attached to this fragment first, and then refresh starts the first
            // load that fills the adapter.
            HeaderFooterRecyclerPresenter userInfoTimePresenter = this.presenter;
            if (userInfoTimePresenter != null) {
                userInfoTimePresenter.onAttach(this);
                UserInfoTimeAdapter.UserInfoTimePresenter userInfoTimePresenter2 = this.presenter;
                if (userInfoTimePresenter2 != null) {
                    userInfoTimePresenter2.refresh();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userInfoTimeObtainBinding");
            throw null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
