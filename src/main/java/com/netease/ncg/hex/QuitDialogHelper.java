/*
 * Builds and shows the confirmation dialog for leaving a game. With freeIdle set, the message
 * joins a play-time tip chosen by firstGame, a history tip and a highlighted cancel tip, each on
 * its own line; otherwise the dialog keeps the message QuitDialogData starts with. Confirming
 * posts a finish task through QuitClickListener, and cancelling has no listener.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class QuitDialogHelper {

  public final void showQuitDialog(GamingRuntime r, Activity activity, boolean freeIdle,  boolean firstGame) {
    // A null runtime or activity throws through Intrinsics before anything is built.
    if (r == null) {
      Intrinsics.throwParameterIsNullException("r");
      throw null;
    }
    if (activity == null) {
      Intrinsics.throwParameterIsNullException("activity");
      throw null;
    }
    QuitPanel.QuitDialogData dialogData = new QuitPanel.QuitDialogData(R.string.gaming_quit_title_dc);
    if (freeIdle) {
      // firstGame picks the short-play-time tip, otherwise the long-play-time tip.
      String string = ExtFunctionsKt.getAppString(firstGame ? R.string.gaming_quit_short_play_time_tip : R.string.gaming_quit_long_play_time_tip);
      SpannableStringBuilder append = new SpannableStringBuilder(string).append("\n").append(ExtFunctionsKt.getAppString(R.string.gaming_quit_history_tip)).append("\n");
      Intrinsics.checkExpressionValueIsNotNull(append, "SpannableStringBuilder(m\u2026            .append(\"\\n\")");
      int appColor = ExtFunctionsKt.getAppColor(R.color.default_highlight_color);
      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(appColor);
      // The length is taken before the cancel tip is appended, so the colour span covers only that
      // tip.
      int length = append.length();
      append.append(ExtFunctionsKt.getAppString(R.string.gaming_quit_cancel_tip));
      append.setSpan(foregroundColorSpan, length, append.length(), 17);
      dialogData.message = append;
    }
    dialogData.setSure(R.string.gaming_quit_sure, new QuitClickListener(r, activity));
    dialogData.setCancel(R.string.gaming_quit_cancel, null);
    dialogData.show();
  }
  public static final QuitDialogHelper INSTANCE = new QuitDialogHelper();
}
