/*
 * Reacts to protocol acceptance on the quick page. After consent is recorded, an M_PAY login
 * hosted in a HomeActivity also gets a new lifecycle delegate from the game service, which is
 * started and resumed at once. The fragment then reports the open and the login.
 */
package com.netease.ncg.hex;

import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.activity.HomeActivity;
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl;

/**
 * Runs once the user accepts the protocol on the quick page. It records privacy consent for the
 * host and runs the agreed-privacy set-up (AppCore).
 */
public final class FragmentLoginCallback implements Callback3 {
    public final QuickFragment fragment;

    @Override
    public void onCallback() {
        ActivityUtils.setPrivacyAgreed(QuickFragment.miniActivityOf(fragment));
        AppCore.INSTANCE.onPrivacyAgree();

        // The delegate set-up runs only when the login implementation is M_PAY and the host
        // activity is a HomeActivity; in every other case only consent and reporting run.
        if (PermissionManager.getService(GameServiceApi2.class).getLogin() == LoginImpl.M_PAY) {
            FragmentActivity activity = fragment.requireActivity();
            HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
            if (homeActivity != null) {
                GameServiceApi2 gameService = PermissionManager.getService(GameServiceApi2.class);
                FragmentActivity requiredActivity = fragment.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(requiredActivity, "requireActivity()");
                ActivityDelegate delegate = gameService.createHelper(requiredActivity);
                // The new delegate replaces any earlier one on the activity, and a null one is
                // skipped. It is read back from the field and driven through onStart and then
                // onResume, in that order.
                homeActivity.lifecycleHandler = delegate;

                if (delegate != null) {
                    delegate.onStart();
                }

                ActivityDelegate currentDelegate = homeActivity.lifecycleHandler;
                if (currentDelegate != null) {
                    currentDelegate.onResume();
                }
            }
        }

        // Reporting runs last, on every branch.
        fragment.reportOpenAndLogin();
    }

    public FragmentLoginCallback(QuickFragment fragment) {
        this.fragment = fragment;
    }
}
