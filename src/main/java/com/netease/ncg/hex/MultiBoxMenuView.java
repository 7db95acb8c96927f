/*
 * Builds a 280dp-wide vertical menu panel that lists multi-box accounts through
 * MobileMenuMultiBoxPresenter. The constructor inflates the layout and checks four required views.
 * It then wires the list, the loader layout's empty and error views, and the add button. Entering
 * a window attaches the presenter and registers the view on the event bus; detaching undoes both
 * and dismisses the stored dialog. Static helpers enqueue the request that starts multi-boxing and
 * show the start-failure dialog.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;
import com.netease.android.cloudgame.commonui.view.LoaderLayout;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.view.adapter.MobileMenuMultiBoxPresenter;
import com.netease.android.cloudgame.gaming.view.menu.MultiBoxAddClickLambda;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class MultiBoxMenuView extends LinearLayout implements MobileMenuCallback {
    /**
     * Dismissed, when non-null, on QuitSwitchEvent and on detach from the window.
     */
    public ConfirmDialog2 dialog;
    public final ListLayoutBinding binding;
    public final MultiBoxAccountAdapter adapter;
    public final MobileMenuMultiBoxPresenter presenter;

    public MultiBoxMenuView(Context ct) {
        super(ct, null, -1, -1);
        LayoutInflater.from(ct).inflate(R.layout.gaming_mobile_menu_view_multi_box, this);
        int viewId = R.id.gaming_menu_multi_box_account_list;
        // Each view is looked up in turn, and viewId is updated before every lookup, so the
        // exception below names the first missing view. For example, if the loader layout is
        // absent, viewId holds gaming_menu_multi_box_loader_layout when it throws.
        RecyclerView accountList = (RecyclerView) findViewById(viewId);
        if (accountList != null) {
            viewId = R.id.gaming_menu_multi_box_add_account_btn;
            AutoFontButton addAccountButton = (AutoFontButton) findViewById(viewId);
            if (addAccountButton != null) {
                viewId = R.id.gaming_menu_multi_box_loader_layout;
                LoaderLayout loaderLayoutView = (LoaderLayout) findViewById(viewId);
                if (loaderLayoutView != null) {
                    viewId = R.id.gaming_mobile_menu_view_multi_box_title;
                    TextView titleTextView = (TextView) findViewById(viewId);
                    if (titleTextView != null) {
                        ListLayoutBinding listLayoutBinding = new ListLayoutBinding(this, accountList, addAccountButton, loaderLayoutView, titleTextView);
                        this.binding = listLayoutBinding;
                        this.adapter = new MultiBoxAccountAdapter(ct, false);
                        LoaderLayout loaderLayout = listLayoutBinding.loaderLayout;
                        TextView titleView = listLayoutBinding.titleView;
                        // The presenter fills the adapter and drives the loader layout and the
                        // title; the refresh and attach calls below all go through it.
                        this.presenter = new MobileMenuMultiBoxPresenter(this.adapter, loaderLayout, titleView, false);
                        // 280dp is converted to pixels for the width, and -1 is MATCH_PARENT for
                        // the height.
                        int t = GamingUtils.dpToPxSystemInt(280);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(t, -1);
                        setLayoutParams(layoutParams);
                        // Keeps the existing start, top and end padding and sets only the bottom
                        // padding, to 8dp.
                        setPadding(getPaddingStart(), getPaddingTop(), getPaddingEnd(), ExtFunctionsKt.dpToPx(8));
                        // 1 is LinearLayout.VERTICAL here and Gravity.CENTER_HORIZONTAL on the
                        // next line.
                        setOrientation(1);
                        setGravity(1);
                        RecyclerView recyclerView = this.binding.recyclerView;
                        recyclerView.setAdapter(this.adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ct));
                        // A null item animator turns off change animations when the list
                        // refreshes.
                        recyclerView.setItemAnimator(null);
                        GridSpacingItemDecoration dividerDecorator = new GridSpacingItemDecoration();
                        // The decoration's spacing has 12dp as its only non-zero value.
                        GridSpacingItemDecoration.Spacing spacerOther = dividerDecorator.new Spacing(0, ExtFunctionsKt.dpToPx(12), 0, 0);
                        dividerDecorator.spacing = spacerOther;
                        recyclerView.addItemDecoration(dividerDecorator);
                        LoaderLayout loaderLayout2 = this.binding.loaderLayout;
                        LoaderLayout.EmptyView emptyView = new LoaderLayout.EmptyView(ct);
                        emptyView.setDescText(ExtFunctionsKt.getAppString(R.string.general_view_menu_multi_box_empty_account));
                        // 8 is View.GONE, so the empty state shows its text with no retry button.
                        emptyView.setRetryVisibility(8);
                        loaderLayout2.emptyView = emptyView;
                        loaderLayout2.errorView = new LoaderLayout.ErrorView(ct);
                        AutoFontButton autoFontButton = this.binding.actionButton;
                        // Taps on the add button run MultiBoxAddClickLambda with this view and its
                        // context.
                        ExtFunctionsKt.setOnClickFastAction(autoFontButton, new MultiBoxAddClickLambda(this, ct));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(viewId)));
    }

    /**
     * Does nothing when the view has no activity. This dialog is not stored in the dialog field,
     * so detaching does not dismiss it.
     */
    public static final void showStartFailDialog(MultiBoxMenuView view) {
        Activity activityContext = ExtFunctionsKt.getActivity(view);
        if (activityContext != null) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(activityContext);
            confirmDialog2.setMessage(R.string.general_view_menu_start_multi_box_fail_info);
            confirmDialog2.setSureButton(R.string.common_ok, null);
            confirmDialog2.show();
        }
    }

    /**
     * Sends the game-multiboxing request with operate_type 1 and a fixed game_code; both callbacks
     * receive this view for their follow-up.
     */
    public static final void requestStartMultiBox(MultiBoxMenuView view) {
        String apiPath = ApiConfig.formatApiUrl("/api/v2/game-multiboxing");
        MultiBoxUserInfoRequest request = new MultiBoxUserInfoRequest(apiPath);
        request.params.put("operate_type", 1);
        request.params.put("game_code", "dwrg_mini_mpay");
        request.successCallback = new MultiBoxStartCallback<>(view);
        request.failureCallback = new MultiBoxStartFailCallback(view);
        SimpleHttp.executor.enqueue(request);
    }

    @EventSubscribe("switch_to_other_device")
    public final void on(QuitSwitchEvent event) {
        ConfirmDialog2 confirmDialog2 = this.dialog;
        if (confirmDialog2 != null) {
            confirmDialog2.dismiss();
        }
    }

    /**
     * Reloads the account list through the presenter.
     */
    @Override
    public void onComplete() {
        this.presenter.refresh();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activityContext = ExtFunctionsKt.getActivity(this);
        // The presenter is attached only when the host activity is an AppCompatActivity, while bus
        // registration happens in every case; onDetachedFromWindow undoes both.
        AppCompatActivity localActivity = (AppCompatActivity) (activityContext instanceof AppCompatActivity ? activityContext : null);
        if (localActivity != null) {
            this.presenter.onAttach(localActivity);
        }
        ((EventDispatcherImpl) BusRegistry.INSTANCE).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Teardown detaches the presenter, unregisters from the bus and dismisses the dialog
        // before calling the superclass.
        this.presenter.onDetach();
        ((EventDispatcherImpl) BusRegistry.INSTANCE).unregister(this);
        ConfirmDialog2 confirmDialog2 = this.dialog;
        if (confirmDialog2 != null) {
            confirmDialog2.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
