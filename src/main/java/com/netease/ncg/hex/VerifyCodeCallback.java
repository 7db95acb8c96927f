/*
 * On a successful verification-code request, it stops the name field from taking focus and starts
 * the dialog's countdown.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.mini.view.UserInfoBindCgAccountDialog;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class VerifyCodeCallback implements SimpleHttp.ResultCallback<String> {
  public final UserInfoBindCgAccountDialog dialog;

  public VerifyCodeCallback(UserInfoBindCgAccountDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResult(String obj) {
    String verifyCode = obj;
    if (verifyCode != null) {
      StringsKt.isBlank(verifyCode);
      this.dialog.binding.nameEdit.setFocusable(false);
      this.dialog.binding.nameEdit.setFocusableInTouchMode(false);
      CountDownHelper countDownHelper = this.dialog.getCountDown();
      // Both counts are set to 60 before starting, so with a 1000 ms step the countdown covers 60
      // ticks, about one minute.
      countDownHelper.totalCount = 60;
      countDownHelper.remaining = 60;
      countDownHelper.startCountDown(1000L);
      return;
    }
    // A null code skips the countdown and ends in the Intrinsics call or throw null.
    Intrinsics.throwParameterIsNullException("verifyCode");
    throw null;
  }
}
