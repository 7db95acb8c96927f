/*
 * Serves as a quick-launch screen built around a MiniQuickLaunchView. When PayContract reports pay
 * enabled, an unaccepted privacy policy is handled through its startPay flow with a
 * MiniProtocolAcceptListener, and the view refreshes on resume only once privacy is agreed.
 * Otherwise consent is recorded directly and the view refreshes on every resume. Launch analytics
 * are reported on each create.
 */
package com.netease.android.cloudgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AppCore;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.BaseActivity;
import com.netease.ncg.hex.GameServiceApi2;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.Intrinsics;
import com.netease.ncg.hex.MiniProtocolAcceptListener;
import com.netease.ncg.hex.MiniQuickLaunchView;
import com.netease.ncg.hex.PayContract;
import com.netease.ncg.hex.PermissionManager;

public final class QuickActivity extends BaseActivity {

    public MiniQuickLaunchView contentView;
    /**
     * Non-null only when PayContract.isPayEnabled() returned true in onCreate; onResume uses it to
     * choose the refresh rule.
     */
    public PayContract protocolDialog;

    public QuickActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same duplicate-launch guard as MiniActivity: a launcher start over an existing task
        // finishes immediately, leaving both fields null.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intrinsics.areEqual(Intent.ACTION_MAIN, intent.getAction())) {
                finish();
                return;
            }
        }
        
        GamingUtils.initActivity(this);
        GameServiceApi2 pluginServiceApi = ((GameServiceApi2) PermissionManager.get(GameServiceApi2.class));
        pluginServiceApi.createHelper(this);
        this.contentView = new MiniQuickLaunchView(this);
        setContentView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        protocolDialog = null;
        if (PermissionManager.get(PayContract.class).isPayEnabled()) {
            protocolDialog = PermissionManager.get(PayContract.class);
        }
        if (protocolDialog != null) {
            // The report is sent and the flow started only while privacy is not yet agreed; once
            // it is agreed, later creates skip this step.
            if (!GamingUtils.isPrivacyAgreed(this)) {
                ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_protocol_dialog");
                PayContract hybridHelper = this.protocolDialog;
                if (hybridHelper != null) {
                    hybridHelper.startPay(this, new MiniProtocolAcceptListener(this));
                }
            }
        } else if (!GamingUtils.isPrivacyAgreed(this)) {
            GamingUtils.agreePrivacy(this);
            AppCore.INSTANCE.onPrivacyAgree();
        }
        ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_open_app");
        if (!AccountPrefUtil.getInstance().isLoggedIn()) {
            ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.NORMAL, "mini_login");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MiniQuickLaunchView contentView = this.contentView;
        if (contentView != null) {
            // The login hint is turned off on each pause while the view exists.
            contentView.updateLoginHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the protocol flow active, refreshing waits for privacy consent, so a resume before
        // consent leaves the view as it was.
        if (protocolDialog != null) {
            if (GamingUtils.isPrivacyAgreed(this)) {
                MiniQuickLaunchView contentView2 = this.contentView;
                if (contentView2 != null) {
                    contentView2.refreshState();
                }
            }
        } else {
            MiniQuickLaunchView contentView = this.contentView;
            if (contentView != null) {
                contentView.refreshState();
            }
        }
    }
}
