/*
 * Rate-limits input events sent to the runtime. An event is forwarded only when at least the
 * interval has passed since the last forwarded event, measured by the events' own timestamps.
 */
package com.netease.ncg.hex;

import android.view.InputEvent;

/**
 * 限制每 {@link #intervalMs} 毫秒发送一次输入事件
 */
public final class InputEventThrottle {

  public final GamingSession runtime;
  public final long intervalMs;
  public final boolean enabled;
  public long lastEventTime;
  public boolean pending;

  public InputEventThrottle(GamingSession runtime) {
    if (runtime == null) {
      Intrinsics.throwParameterIsNullException("runtime");
      throw null;
    }

    this.runtime = runtime;
    this.enabled = true;
    this.intervalMs = 2000L;
    this.pending = true;
  }

  public final void onInputEvent(InputEvent event) {
    if (event == null) {
      return;
    }
    if (!this.enabled) {
      return;
    }

    long eventTime = event.getEventTime();
    // lastEventTime starts at 0, so events timed below 2000 are dropped. For example, with last
    // 5000, an event at 6500 is dropped and one at 7000 is sent.
    if (eventTime - this.lastEventTime < this.intervalMs) {
      return;
    }

    this.pending = true;
    this.lastEventTime = eventTime;
    this.runtime.sendMessage(0, eventTime);
  }

}
