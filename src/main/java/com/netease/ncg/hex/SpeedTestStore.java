/*
 * Keeps speed-test results in the speed_test shared preferences, opened once when the class loads.
 * saveResult stores one quality string per resolution under the prefix plus that resolution, and
 * getQuality reads with the same key scheme. The bandwidth value and the not-pass flag use
 * separate fixed keys.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.net.ResolutionType;
import com.netease.android.cloudgame.gaming.net.SpeedResponse;

public final class SpeedTestStore {

  private static final String KEY_QUALITY_PREFIX = "quality";

  public static final SharedPreferences prefs;

  static {
    prefs = CGApp.getApplicationContext()
        .getSharedPreferences("speed_test", Context.MODE_PRIVATE);
  }

  public static final void saveResult(SpeedResponse speed) {
    if (speed == null) {
      Intrinsics.throwParameterIsNullException("speed");
      throw null;
    }
    SharedPreferences.Editor editor = prefs.edit();
    // The key is the prefix joined with getRes, so callers must pass that same getRes value to
    // getQuality to read it back.
    editor.putString(KEY_QUALITY_PREFIX + ResolutionType.P720.getRes(), speed.getQuality720());
    editor.putString(KEY_QUALITY_PREFIX + ResolutionType.P1080.getRes(), speed.getQuality1080());
    editor.putString(KEY_QUALITY_PREFIX + ResolutionType.P1081.getRes(), speed.getQuality1081());
    // apply updates memory at once and writes to disk in the background, so getQuality sees the
    // new values right away.
    editor.apply();
  }

  public static final long getBandwidth() {
    // 0 when nothing was stored; no method in this class writes the bandwidth key.
    return prefs.getLong("bandwidth", 0);
  }

  public static final String getQuality(String resolution) {
    // null when no result was saved for that resolution.
    return prefs.getString(KEY_QUALITY_PREFIX + resolution, null);
  }

  public static final boolean isLastSpeedTestNotPass() {
    return prefs.getBoolean("last_speed_test_not_pass", false);
  }

  public static final void setLastSpeedTestNotPass(boolean notPass) {
    prefs.edit().putBoolean("last_speed_test_not_pass", notPass).apply();
  }
}
