/*
 * Handles the end of each countdown cycle by adding the remind interval to an accumulated count
 * and posting a reminder message built from a template. In single mode the message is posted only
 * once. Otherwise it is posted at every finish, and the shared counter is reset and restarted for
 * another interval.
 */
package com.netease.ncg.hex;

public class CountdownTickCallback implements CountUpHelper.Callback2 {
  public final GamingFloatingMenu.MenuHandler countdownState;

  public CountdownTickCallback(GamingFloatingMenu.MenuHandler countdownState) {
    this.countdownState = countdownState;
  }

  @Override
  public void onTick(int count) {}

  @Override
  public void onFinish() {
    GamingFloatingMenu.MenuHandler state = countdownState;
    state.fpsLevel += state.cellularRemindTime;
    // For the {x} placeholder, the accumulated count is divided by 60 and one is added. For
    // example, an accumulated 120 fills {x} with 3.
    String message = state.cellularRemindText.replace("{x}", String.valueOf(state.fpsLevel / 60 + 1));

    boolean times = countdownState.cellularSingleMode;
    if (times) {
      if (!countdownState.hasShownHint) {
        countdownState.hasShownHint = true;
        ((DefaultEventBus) BusRegistry.GLOBAL_POLICY).post(new DialogParams(message, 3000));

      }
    } else {
      ((DefaultEventBus) BusRegistry.GLOBAL_POLICY).post(new DialogParams(message, 3000));
      // Both counts are zeroed before start, so the restarted countdown does not carry over the
      // finished cycle's count.
      CountUpHelper countUpHelper = countdownState.statusPresenter;
      countUpHelper.initialCount = 0;
      countUpHelper.count = 0;
      countdownState.statusPresenter.start(1000L, countdownState.cellularRemindTime);
    }
  }
}
