/*
 * Starts a payment flow for the stored activity and then reports an action; the Boolean result is
 * ignored, so every call does both.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class AboardPlayCallback implements BooleanCallback {
  public final Activity activity;

  public AboardPlayCallback(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean result) {
    Activity activity = this.activity;
    // Passes the activity captured at construction and three fixed strings to the payment call.
    PermissionManager.get(GameServiceApi.class).startPayWithParams(activity, "dwrg_mini_mpay", "mobile", "game_detail_ui");
    IReporter reporter = AppServices.getReporter();
    // The reporter is cast to ReporterImpl, so any other IReporter implementation throws
    // ClassCastException here.
    ReportLevel level = ReportLevel.NORMAL;
    ((ReporterImpl) reporter).reportAction(level, "mini_aboard_play");
  }
}
