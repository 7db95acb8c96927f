/*
 * Hosts a MiniQuickLaunchView that onCreateView builds once and returns again for as long as
 * contentView is kept. On the first build it picks the privacy path by whether a pay service
 * exists, registers the view's lifecycle tracker with the host's fragment manager and with the
 * application, and loads the background image. onResume reports the open and login events when
 * there is no pay service or privacy is agreed, and it switches portrait to sensor landscape.
 * onPause turns the login hint off, and onDestroy unregisters the tracker before dropping the
 * view.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.mini.R;

public final class QuickFragment extends BaseMiniFragment {

    /**
     * Built by onCreateView and cleared in onDestroy; while it is set, onCreateView returns it
     * without repeating any set-up.
     */
    @Nullable
    public MiniQuickLaunchView contentView;

    /**
     * The pay service when it reports pay enabled, else null; null also lets onResume report
     * without waiting for privacy.
     */
    @Nullable
    public PayContract accountService;

    @Override
    public void releaseResources() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (inflater == null) {
            Preconditions.throwParamNull("inflater");
            throw null;
        }
        NcgLogger.verbose("QuickFragment", "onCreateView");
        MiniQuickLaunchView inited = this.contentView;
        // A cached view is returned before the privacy and callback set-up, so that set-up runs
        // once per view.
        if (inited != null) {
            return inited;
        }
        Context context = inflater.getContext();
        Preconditions.checkNotNullExpression(context, "inflater.context");
        inited = new MiniQuickLaunchView(context);
        this.contentView = inited;
        // ServiceLocator.get is called twice; accountService stays null when pay is disabled.
        this.accountService = ServiceLocator.get(PayContract.class).isPayEnabled() ? ServiceLocator.get(PayContract.class) : null;

        // With pay enabled and privacy not yet agreed, startPay runs with a FragmentLoginCallback.
        // Without pay, privacy is marked agreed here and the agreed-privacy set-up (AppCore) runs at once.
        if (this.accountService != null) {
            if (!GamingUtils.isPrivacyAgreed(this.getMiniActivity())) {
                PayContract service = this.accountService;
                if (service != null) {
                    service.startPay(this.getMiniActivity(), new FragmentLoginCallback(this));
                }
            }
        } else if (!GamingUtils.isPrivacyAgreed(this.getMiniActivity())) {
            GamingUtils.setPrivacyAgreed(this.getMiniActivity());
            AppCore.INSTANCE.onPrivacyAgree();
        }
        ActivityLifecycleTracker2 fragmentLife = inited.getFragmentLife();
        FragmentActivity host = this.getMiniActivity();
        // A missing tracker fails with a NullPointerException from throw null.
        if (fragmentLife == null) {
            throw null;
        }

        if (host == null) {
            Preconditions.throwParamNull("activity");
            throw null;
        }

        // false limits the callbacks to this manager's own fragments and not nested ones; the
        // application registration adds activity events. onDestroy undoes both.
        host.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLife, false);
        CGApp.instance.getApplication().registerActivityLifecycleCallbacks(fragmentLife);

        MiniQuickLaunchView it = this.contentView;
        if (it != null) {
            MiniQuickLaunchBinding binding = it.views;
            if (binding != null) {
                ImageView bg = binding.bg;
                if (bg != null) {
                    Marker loader = ImageLoaderHolder.instance;
                    Preconditions.checkNotNullExpression(bg, "bg");
                    Context bgContext = bg.getContext();
                    Preconditions.checkNotNullExpression(bgContext, "bg.context");
                    // A pad uses the view's padBgResId, and any other device uses the mini_bg
                    // drawable.
                    int resId = it.isPad ? it.padBgResId : R.drawable.mini_bg;
                    ((ImageLoader) loader).display(bgContext, bg, resId);
                }
            }
        }
        return inited;
    }

    @Override
    public void onDestroy() {
        NcgLogger.verbose("QuickFragment", "onDestroy");
        MiniQuickLaunchView quickView = this.contentView;
        // Unregistering must come before contentView is cleared, since the tracker is reached only
        // through the view.
        if (quickView != null) {
            ActivityLifecycleTracker2 it = quickView.getFragmentLife();
            if (it != null) {
                FragmentActivity host = this.getMiniActivity();
                if (host == null) {
                    Preconditions.throwParamNull("activity");
                    throw null;
                }
                host.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(it);
                CGApp.instance.getApplication().unregisterActivityLifecycleCallbacks(it);
            }
        }

        // Clearing the view makes the next onCreateView build a new one and register again.
        this.contentView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        NcgLogger.verbose("QuickFragment", "onResume");
        super.onResume();
        PayContract service = this.accountService;
        // With a pay service and privacy not yet agreed, the reports are skipped on this resume.
        if (service == null || GamingUtils.isPrivacyAgreed(this.getMiniActivity())) {
            reportOpenAndLogin();
        }

        Activity host = this.getActivity();

        if (host != null) {
            Preconditions.checkNotNullExpression(host, "it");
            Resources resources = host.getResources();
            Preconditions.checkNotNullExpression(resources, "it.resources");
            // In portrait, and when the two fixed strings compare unequal, the activity is asked
            // for sensor landscape.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    !Preconditions.areEqual("portrait", "sensorLandscape")) {
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    @Override
    public void onPause() {
        NcgLogger.verbose("QuickFragment", "onPause");
        super.onPause();

        MiniQuickLaunchView quickView = this.contentView;
        if (quickView != null) {
            quickView.updateLoginHint(false);
        }
    }

    public static final BaseMiniActivity miniActivityOf(QuickFragment fragment) {
        return fragment.getMiniActivity();
    }

    public final void reportOpenAndLogin() {
        // Reports the host as created to ActivityTracker with no saved state, then refreshes the
        // view's state.
        ActivityTracker.INSTANCE.onActivityCreated(this.getMiniActivity(), null);
        MiniQuickLaunchView quickView = this.contentView;
        if (quickView != null) {
            quickView.refreshState();
        }

        ((ReporterImpl) AppHolder.getReporter()).reportAction(ReportLevel.URGENT, "mini_open_app");
        PushPersistence it = PushPersistence.getInstance();
        Preconditions.checkNotNullExpression(it, "AccountPrefUtil.getInstance()");
        PushPersistence accountPrefs = it;
        // mini_open_app goes at URGENT on every call, so on every qualifying resume; mini_login
        // follows at NORMAL only when the account is not logged in.
        if (!accountPrefs.isLoggedIn()) {
            ((ReporterImpl) AppHolder.getReporter()).reportAction(ReportLevel.NORMAL, "mini_login");
        }
    }

}
