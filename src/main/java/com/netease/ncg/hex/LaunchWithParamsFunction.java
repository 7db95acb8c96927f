/*
 * Function object that, when invoked with a string, passes it to the launcher's onQueueError
 * together with the stored JSON params, launch params and type, and returns the result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

import org.json.JSONObject;

public final class LaunchWithParamsFunction implements SafeCastFunction {

  public final GameLauncher.DefaultLauncher launcher;
  public final JSONObject params;
  public final GameLauncher.LaunchParams callback;
  public final int type;

  public LaunchWithParamsFunction(final GameLauncher.DefaultLauncher defaultLauncher,
      final JSONObject jsonObject, final GameLauncher.LaunchParams launchParams, final int i) {
    this.launcher = defaultLauncher;
    this.params = jsonObject;
    this.callback = launchParams;
    this.type = i;
  }

  @Override
  public final Object invoke(Object obj) {
    // The argument must be a String or null; any other type fails the cast.
    return launcher.onQueueError(params, callback, type,
        (String) obj);
  }
}
