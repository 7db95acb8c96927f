/*
 * Runs a countdown tied to a view. startCountDown posts a runnable on the view's handler. While
 * remaining is positive, the runnable calls onTick and reposts itself after interval; at zero it
 * calls onFinish once and stops. Detaching the view cancels any pending tick, clears the callback
 * and unregisters the listener.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class CountDownHelper implements View.OnAttachStateChangeListener {
  /**
   * Must be set before startCountDown, which copies it into remaining. If it is left at 0, the
   * first tick goes straight to onFinish.
   */
  public int totalCount;
  public Callback callback;
  public final View view;
  public final String tag;
  /**
   * onTick receives the value before it is decremented. With totalCount 3 the callback sees 3, 2
   * and 1, and the next tick calls onFinish.
   */
  public int remaining;
  public long interval;
  public final Runnable tickRunnable;

  public interface Callback {
    void onFinish();

    void onTick(int i);
  }

  public CountDownHelper(View view) {
    this.view = view;
    this.tag = "CountDownHelper";
    this.remaining = this.totalCount;
    this.interval = 1000L;
    view.addOnAttachStateChangeListener(this);
    this.tickRunnable = new Runnable() {
      @Override
      public final void run() {
        // A detached view ends the chain quietly, with no tick, no finish and no reschedule.
        if (!CountDownHelper.this.view.isAttachedToWindow()) {
          return;
        }
        CountDownHelper helper = CountDownHelper.this;
        int count = helper.remaining;
        if (count > 0) {
          Callback callback = helper.callback;
          // With no callback the count is not decremented, but the next tick is still scheduled.
          // The countdown therefore holds at the same value until a callback is set.
          if (callback != null) {
            helper.remaining = count - 1;
            callback.onTick(count);
          }
          // schedule the next tick
          CountDownHelper next = CountDownHelper.this;
          long delay = next.interval;
          Handler handler = next.getViewHandler();
          if (handler != null) {
            handler.sendMessageDelayed(Message.obtain(handler, next.tickRunnable), delay);
          }
        } else {
          Callback callback = helper.callback;
          if (callback != null) {
            callback.onFinish();
          }
        }
      }
    };
  }

  /**
   * Returns null while the view is not attached, and callers then skip posting.
   */
  public final Handler getViewHandler() {
    return this.view.getHandler();
  }

  /**
   * Resets remaining and removes any pending tick before posting the first one with no delay.
   * Calling it again restarts the count instead of running two chains. millis becomes the delay
   * between later ticks.
   */
  public final void startCountDown(long millis) {
    this.interval = millis;
    this.remaining = this.totalCount;
    Handler c2 = getViewHandler();
    if (c2 != null) {
      c2.removeCallbacks(this.tickRunnable);
    }
    Handler c3 = getViewHandler();
    if (c3 != null) {
      c3.sendMessageDelayed(Message.obtain(c3, this.tickRunnable), 0L);
    }
  }

  @Override
  public void onViewAttachedToWindow(View view) {
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
    Logger2.info(this.tag, "onViewDetached " + view);
    Handler c2 = getViewHandler();
    if (c2 != null) {
      c2.removeCallbacks(this.tickRunnable);
    }
    this.callback = null;
    this.view.removeOnAttachStateChangeListener(this);
  }
}
