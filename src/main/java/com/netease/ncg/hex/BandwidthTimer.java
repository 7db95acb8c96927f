/*
 * Measures download bandwidth for one BandwidthTester.TestTask while the countdown runs. Each tick
 * logs how many bytes arrived since the previous tick. When time runs out, the task is stopped and
 * marked finished. Its listener then gets either a bits-per-second rate or a timeout error.
 */
package com.netease.ncg.hex;

import android.os.CountDownTimer;
import android.os.SystemClock;

import androidx.annotation.UiThread;

public class BandwidthTimer extends CountDownTimer {

  public final BandwidthTester.TestTask task;
  /**
   * Byte total read at the previous tick, so onTick can log only the increase since then.
   */
  public long lastBytes = 0;

  public BandwidthTimer(BandwidthTester.TestTask task, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.task = task;
  }

  @Override
  public void onFinish() {
    BandwidthTester.TestTask task = this.task;
    task.stop();
    task.finished = true;
    long duration = 0;
    if (task.startTime > 0) {
      duration = SystemClock.elapsedRealtime() - task.startTime;
    }
    // A task whose startTime was never set above 0 gets duration 0, and is reported as a timeout
    // with rate 0.
    if (duration <= 0) {
      ((BandwidthCallback) task.listener).onBandwidthResult(task.url, 0, new Exception("connection time out"));
    } else {
      // Bytes become bits (times 8), and per-millisecond becomes per-second (times 1000). Example:
      // 250,000 bytes over 2,000 ms gives 250000*8*1000/2000 = 1,000,000 bps.
      long result = task.receivedBytes.get() * 8L * 1000L / duration;
      ((BandwidthCallback) task.listener).onBandwidthResult(task.url, result, null);
      NetTester.log(4, "bandwidth", "ret bps", result);
    }
    NetTester.log(4, "bandwidth", "usedTimeMs:" + duration);
  }

  @Override
  @UiThread
  public void onTick(long millisUntilFinished) {
    long current = task.receivedBytes.get() - lastBytes;
    lastBytes = task.receivedBytes.get();
    NetTester.log(4, "bandwidth", "current byte", current, ",MByte:", current / 1024 / 1024);
  }
}
