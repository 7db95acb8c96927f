/*
 * Watches a cloud gaming session's play time and balance and tells the user when it runs low or
 * out. A self-rescheduling poll, checkRunnable posted on the container, fetches user info and
 * trial-remaining data. The inner TimeController turns each user-info response into bus notices, a
 * floating ball with minutes left, blocking dialogs, and the delay in ms before the next poll,
 * where -1 ends polling. Tip state lives in TimeController's flags and in the ball's Runnable
 * fields, which release removes from the container together with the poll. refreshTime resets tips
 * and starts the loop, and bus events trigger extra fetches or checks on the same state.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.cloud.push.data.ResponsePcWeekExpired;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.MiniConfig;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.gaming.net.PcRechargeResponse;
import com.netease.android.cloudgame.gaming.view.notify.MiniDownloadGameHandler;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.TrialGameRemainResp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class FreeTimeBall {
   /**
    * Parent for the inflated ball and the handler for every delayed Runnable here. While it is
    * null, no poll or tip is posted and isUnavailable reports true, so checkUserTime does nothing.
    */
   @Nullable
   public FrameLayout container;
   /**
    * Created lazily by showBall or by the first-order branch of updateTimeAndGetDelay, whichever
    * runs first. Nothing here clears it, so the layout inflated first is the one later calls
    * reuse, toggle and relabel.
    */
   public View ballView;
   public ImageView ballIcon;
   public TextView ballLeftText;
   public Button payButton;
   public ImageView firstOrderButton;
   /**
    * Checked together with its current request before most uses; a request without a token makes
    * the network methods return early.
    */
   @Nullable
   public GamingRuntime session = null;
   /**
    * A single fixed instance, so scheduleCheck and release can remove exactly the pending poll by
    * identity before reposting or on teardown.
    */
   public final Runnable checkRunnable = this::checkUserTime;
   /**
    * Set by checkBlurayQuality and kept only so release can remove the delayed quality switch.
    */
   public Runnable qualityRunnable = null;
   /**
    * While non-null, onTrialRemain schedules no further limit tip, so repeated polls queue no
    * second one; release removes it from the container but leaves the field set.
    */
   public Runnable limitTipRunnable = null;
   public final TimeController timeState = new TimeController();
   /** Which once-only tips the host counts as shown; see refreshTime. */
   public final Flags flags = new Flags();
   /**
    * Same role as limitTipRunnable for the daily-free-end tip: queued once by onTrialRemain and
    * removed by release.
    */
   public Runnable dailyFreeRunnable = null;
   /**
    * Set by handleGameFree when it queues the limit message, so release can cancel it within its 3
    * s delay.
    */
   public Runnable limitMessageRunnable = null;
   /**
    * When true, updateTimeAndGetDelay skips the paid free-minute warning and the free-time-ended
    * notice.
    */
   public boolean stopped = false;

   // Users without bluray rights fall back to high quality in PC mode.
   public static void checkBlurayQuality(FreeTimeBall ball, UserInfoResponse response) {
      GamingRuntime current = ball.session;
      if (current != null && current.getCurrentRequest() != null && !response.bluray && "bluray".equals(ball.session.getCurrentRequest().quality)) {
         ball.qualityRunnable = () -> ball.switchToHighQuality();
         if (ball.container != null && ball.isPcMode()) {
            // Posted on the container so release can cancel it if the host goes away within the
            // 3000 ms. The request's quality is set to high at once, so later reads already see
            // it, while the session itself switches only when switchToHighQuality runs.
            ball.container.postDelayed(ball.qualityRunnable, 3000L);
            ball.session.getCurrentRequest().quality = "high";
         }
      }
   }

   /**
    * 8 is View.GONE; a ball that was never created stays uncreated.
    */
   public static void hideBall(FreeTimeBall ball) {
      View view = ball.ballView;
      if (view != null) {
         view.setVisibility(8);
      }
   }

   /**
    * Inflates the payment ball into the container on first use, wiring the pay button, the
    * whole-ball toggle and one behaviour report. Later calls only make it visible (0 is
    * View.VISIBLE) and rewrite the minutes text. Example: minutes 3 fills
    * gaming_payment_ball_minute with 3. With no container and no ball, the text step finds no view
    * and is skipped too.
    */
   public static void showBall(FreeTimeBall ball, int minutes) {
      if (ball.ballView == null) {
         FrameLayout parent = ball.container;
         if (parent != null) {
            // With a non-null root, inflate attaches the layout to the container and returns the
            // container, so the child views are looked up inside it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gaming_view_notify_payment, ball.container);
            ball.ballView = view.findViewById(R.id.gaming_view_notify_payment_layout);
            ball.ballIcon = (ImageView) view.findViewById(R.id.gaming_view_notify_payment_icon);
            ball.ballLeftText = (TextView) view.findViewById(R.id.gaming_view_notify_payment_left);
            (ball.payButton = (Button) view.findViewById(R.id.gaming_view_notify_payment_button)).setOnClickListener(FreeTimeBall::onPayButtonClick);
            ball.ballView.setOnClickListener(new ExpandToggleListener(ball, ball.payButton));
            // Reported only when this call inflated the ball, not on each show.
            ball.reportBehavior();
         }
      }
      View view = ball.ballView;
      if (view != null) {
         view.setVisibility(0);
      }
      TextView leftText = ball.ballLeftText;
      if (leftText != null) {
         leftText.setText(AppServices.getContext().getString(R.string.gaming_payment_ball_minute, Integer.valueOf(minutes)));
      }
   }

   /**
    * Builds base URL plus the cloud_pc_tips path with tipsType as the last segment and runs a GET
    * on the HTTP pool; SimpleGetRequest receives the answer. showCloudPcTips calls it right after
    * each dialog it shows.
    */
   public static void fetchPcTips(FreeTimeBall ball, RuntimeRequest request, String tipsType) {
      StringBuilder builder = StringUtils.newBuilder().append(ApiConfig.instance.baseUrl);
      String url = StringUtils.appendFormat("/api/v2/users/@me/cloud_pc_tips/%s", new Object[]{tipsType}, builder);
      SimpleGetRequest tipsRequest = new SimpleGetRequest(ball, url);
      SimpleHttp.instance.executeOnPool(tipsRequest);
   }

   /**
    * Mobile twin of fetchPcTips, hitting cloud_mobile_tips; showCloudMobileTips calls it after
    * each dialog it shows.
    */
   public static void fetchMobileTips(FreeTimeBall ball, RuntimeRequest request, String tipsType) {
      StringBuilder builder = StringUtils.newBuilder().append(ApiConfig.instance.baseUrl);
      String url = StringUtils.appendFormat("/api/v2/users/@me/cloud_mobile_tips/%s", new Object[]{tipsType}, builder);
      SimpleGetRequest tipsRequest = new SimpleGetRequest(ball, url);
      SimpleHttp.instance.executeOnPool(tipsRequest);
   }

   /**
    * Posts a DeviceInfo event for time_pc_pay. It differs from onFirstOrderButtonClick only in its
    * last flag, true here, and in making no action report.
    */
   public static void onPayButtonClick(View view) {
      Bus bus = BusRegistry.bus;
      DeviceInfo event = new DeviceInfo("time_pc_pay", false, true);
      ((BusImpl) bus).post(event);
   }

   /**
    * Loads the coin recharge offers and then the common settings, storing the first offer and the
    * settings in timeState before running callback, so getCoinRate and the first-order checks see
    * fresh data. callback runs after the settings load whether the recharge request failed or
    * succeeded, but never when there is no session, request or token.
    */
   public final void fetchRecharge(Runnable callback) {
      GamingRuntime current = session;
      if (current != null && current.getCurrentRequest() != null && !TextUtils.isEmpty(session.getCurrentRequest().token)) {
         SimpleHttp.GetRequest request = new SimpleHttp.GetRequest<PcRechargeResponse.PcRechargeArrayResponse>(StringUtils.appendAll(StringUtils.newBuilder(), ApiConfig.instance.baseUrl,
               "/api/v2/recharges")) {
            {
               params.put("recharge_type", "coin");
               // A failed recharge load leaves recharge and noFreeTime as they were but still
               // loads the settings, so the caller's callback still runs.
               failureCallback = (code, message) -> FreeTimeBall.this.session.getSessionHolder().fetchSettings(FreeTimeBall.this.settingSession(), setting -> onFailureSettingLoaded(callback, setting));
               successCallback = response -> {
                  // Runs before the settings fetch, so noFreeTime and recharge are set by the time
                  // callback fires.
                  TimeController.onRechargeLoaded(FreeTimeBall.this.timeState, response);
                  FreeTimeBall.this.session.getSessionHolder().fetchSettings(FreeTimeBall.this.settingSession(), setting -> onSuccessSettingLoaded(callback, setting));
               };
            }

            // The setting is stored before the callback runs, so code in the callback reads the
            // new coin rate.
            public void onFailureSettingLoaded(Runnable runnable, CommonSettingResponse setting) {
               FreeTimeBall.this.timeState.setting = setting;
               runnable.run();
            }

            public void onSuccessSettingLoaded(Runnable runnable, CommonSettingResponse setting) {
               FreeTimeBall.this.timeState.setting = setting;
               runnable.run();
            }
         };
         SimpleHttp.instance.executeOnPool(request);
      }
   }

   /**
    * The event carries nothing. With a token present it requests the current game's info, and
    * GameInfoRequest installs the callbacks that handle the answer.
    */
   @BusEvent("on_sync_game_info")
   public void on(SyncGameInfoEvent event) {
      GamingRuntime current = session;
      if (current != null && current.getCurrentRequest() != null && !TextUtils.isEmpty(session.getCurrentRequest().token)) {
         GameInfoRequest request = new GameInfoRequest(this, ApiConfig.formatApiUrl("/api/v2/games/%s", session.getCurrentRequest().gameCode));
         SimpleHttp.instance.executeOnPool(request);
      }
   }

   /**
    * Reports a time_pc action to the behaviors endpoint. Both outcomes go to no-op callbacks, so a
    * failure changes nothing. It runs each time a ball layout is inflated.
    */
   public final void reportBehavior() {
      GamingRuntime current = session;
      if (current != null && current.getCurrentRequest() != null && !TextUtils.isEmpty(session.getCurrentRequest().token)) {
         SimpleHttp.PostRequest request = new SimpleHttp.PostRequest<SimpleHttp.Response>(StringUtils.appendAll(StringUtils.newBuilder(), ApiConfig.instance.baseUrl, "/api/v2/behaviors")) {
            {
               params.put("action", "time_pc");
               failureCallback = NoOpHttpCallback.INSTANCE;
               successCallback = NoOpResponseHandler.INSTANCE;
            }
         };
         SimpleHttp.instance.executeOnPool(request);
      }
   }

   /**
    * One polling step. It returns when the host is gone, and without a session, request or token
    * it schedules nothing, so the loop stops until refreshTime, the loading event or a payment
    * callback calls it again. Otherwise it sends two independent GETs: user info, whose handler
    * picks the next delay, and trial remain, which queues one-off limit or daily-free tips.
    */
   public final void checkUserTime() {
      if (isUnavailable()) {
         return;
      }
      GamingRuntime current = session;
      if (current != null && current.getCurrentRequest() != null && !TextUtils.isEmpty(session.getCurrentRequest().token)) {
         // Not the user's own game: it returns without rescheduling, which also ends the loop.
         if (!session.getCurrentRequest().isPlayingMyGame()) {
            return;
         }
         if (!session.isRunning()) {
            // While the session is not running, the ball is hidden and the next check waits 600000
            // ms, which is 10 minutes.
            scheduleCheck(600000);
            View view = ballView;
            if (view != null) {
               view.setVisibility(8);
            }
            return;
         }
         // The gametype query follows isPcMode, so PC and mobile sessions get their own allowance
         // fields.
         SimpleHttp.GetRequest userRequest = new SimpleHttp.GetRequest<UserInfoResponse>(ApiConfig.formatApiUrl(isPcMode() ? "/api/v2/users/@me?gametype=pc" : "/api/v2/users/@me?gametype=mobile")) {
            {
               // A failed request retries in 180000 ms (3 minutes) instead of ending the loop.
               failureCallback = (code, message) -> FreeTimeBall.this.scheduleCheck(180000);
               successCallback = response -> {
                  Bus bus = BusRegistry.bus;
                  // Every response is broadcast first, before any branch can return.
                  UserInfoEvent userInfoEvent = new UserInfoEvent(response);
                  ((BusImpl) bus).post(userInfoEvent);
                  int delay;
                  // Mobile uses computeFreeDelay and PC uses updateTimeAndGetDelay. Both return -1
                  // to stop the loop, and the delay >= 0 guard keeps that from being scheduled.
                  if (!FreeTimeBall.this.isPcMode()) {
                     TimeController.showCloudMobileTips(FreeTimeBall.this.timeState, response);
                     delay = FreeTimeBall.this.timeState.computeFreeDelay(response);
                     if (delay >= 0) {
                        FreeTimeBall.this.scheduleCheck(delay);
                     }
                  } else {
                     // pc_cooperation returns before tips, scheduling and the bluray check, so the
                     // loop ends for such users.
                     if (response.pc_cooperation) {
                        return;
                     }
                     TimeController.showCloudPcTips(FreeTimeBall.this.timeState, response);
                     delay = TimeController.updateTimeAndGetDelay(FreeTimeBall.this.timeState, response);
                     if (delay >= 0) {
                        FreeTimeBall.this.scheduleCheck(delay);
                     }
                  }
                  // Also reached in mobile mode, but checkBlurayQuality changes nothing there
                  // because it requires isPcMode.
                  FreeTimeBall.checkBlurayQuality(FreeTimeBall.this, response);
               };
            }
         };
         SimpleHttp.instance.executeOnPool(userRequest);
         // Sent in parallel with the user-info GET, so either may finish first. handleGameFree
         // reads whatever trialRemain is stored at that moment, possibly from the previous round.
         SimpleHttp.GetRequest trialRequest = new SimpleHttp.GetRequest<TrialGameRemainResp>(ApiConfig.formatApiUrl("/api/v2/game_time_remain?game_code=%s",
               session.getCurrentRequest().gameCode)) {
            {
               failureCallback = TrialRemainFailureCallback.INSTANCE;
               successCallback = this::onTrialRemain;
            }

            // The limited case takes precedence: when remain is limited with a limit time, the
            // daily branch is not tried in that call. The response is stored in trialRemain at the
            // end even when it is null or the session is gone.
            public void onTrialRemain(TrialGameRemainResp remain) {
               FreeTimeBall ball = FreeTimeBall.this;
               GamingRuntime activeSession = ball.session;
               if (activeSession != null && activeSession.getCurrentRequest() != null && remain != null) {
                  Runnable runnable;
                  FrameLayout parent;
                  long delay;
                  if (ball.limitTipRunnable == null && remain.isLimit() && remain.getLimitTime() != null) {
                     // Warn ten minutes before the limited time runs out.
                     if (remain.getLimitTime().intValue() > 600) {
                        runnable = FreeTimeBall::showLimitTimeTip;
                        ball.limitTipRunnable = runnable;
                        parent = ball.container;
                        if (parent != null) {
                           // Example: limit 900 s gives (900 - 600) * 1000 = 300000 ms, so the tip
                           // appears when 600 s remain. A limit of 600 or less queues nothing and
                           // leaves limitTipRunnable null, so a later response can still queue
                           // one.
                           delay = (remain.getLimitTime().intValue() - 600) * 1000L;
                           parent.postDelayed(runnable, delay);
                        }
                     }
                  } else if (ball.dailyFreeRunnable == null && !remain.isLimit() && remain.isDaily() && remain.getTotalFreeTime() != null
                        && remain.getTotalFreeTime().intValue() > 0) {
                     // The daily branch applies only to unlimited, daily remains with a positive
                     // total free time, and only while no daily tip is queued.
                     runnable = () -> ball.showDailyFreeEndTip();
                     ball.dailyFreeRunnable = runnable;
                     parent = ball.container;
                     if (parent != null) {
                        // Example: totalFreeTime 1800 s fires the tip 1800000 ms later, when the
                        // daily free time is used up.
                        delay = remain.getTotalFreeTime().intValue() * 1000;
                        parent.postDelayed(runnable, delay);
                     }
                  }
               }
               FreeTimeBall.this.timeState.trialRemain = remain;
            }
         };
         SimpleHttp.instance.executeOnPool(trialRequest);
      }
   }

   /**
    * Answers the listener at once with the cached trialRemain, which may be null, then refreshes
    * it from the server. The fresh value is cached and posted on the bus, not passed to the
    * listener.
    */
   @BusEvent("on_sync_trial_remain")
   public void on(SyncTrialRemainEvent event) {
      GamingRuntime current = session;
      if (current != null && current.getCurrentRequest() != null) {
         event.listener.onTrialRemain(timeState.trialRemain);
         SimpleHttp.GetRequest request = new SimpleHttp.GetRequest<TrialGameRemainResp>(ApiConfig.formatApiUrl("/api/v2/game_time_remain?game_code=%s",
               session.getCurrentRequest().gameCode)) {
            {
               failureCallback = SyncTrialRemainFailureCallback.INSTANCE;
               successCallback = remain -> {
                  FreeTimeBall.this.timeState.trialRemain = remain;
                  ((BusImpl) BusRegistry.bus).post(remain);
               };
            }
         };
         SimpleHttp.instance.executeOnPool(request);
      }
   }

   /**
    * Same cache-then-refresh pattern for user info, and it runs even without a session. For the
    * user's own game the mode's delay logic runs, so its notices and dialogs can appear, but its
    * returned delay is discarded and the poll schedule is untouched.
    */
   @BusEvent("on_sync_user_info")
   public void on(SyncUserInfoEvent event) {
      event.listener.onUserInfo(timeState.userInfo);
      SimpleHttp.GetRequest request = new SimpleHttp.GetRequest<UserInfoResponse>(ApiConfig.formatApiUrl(isPcMode() ? "/api/v2/users/@me?gametype=pc" : "/api/v2/users/@me?gametype=mobile")) {
         {
            failureCallback = SyncUserInfoFailureCallback.INSTANCE;
            successCallback = info -> {
               // Cached before the delay logic runs, so updateTimeAndGetDelay compares the new
               // info against this same object when checking for a VIP status change.
               FreeTimeBall.this.timeState.userInfo = info;
               ((BusImpl) BusRegistry.bus).post(info);
               Bus bus = BusRegistry.bus;
               UserInfoEvent userInfoEvent = new UserInfoEvent(info);
               ((BusImpl) bus).post(userInfoEvent);
               GamingRuntime activeSession = FreeTimeBall.this.session;
               if (activeSession != null && activeSession.getCurrentRequest() != null) {
                  if (!FreeTimeBall.this.session.getCurrentRequest().isPlayingMyGame()) {
                     return;
                  }
                  if (!FreeTimeBall.this.isPcMode()) {
                     FreeTimeBall.this.timeState.computeFreeDelay(info);
                  } else {
                     if (info.pc_cooperation) {
                        return;
                     }
                     TimeController.updateTimeAndGetDelay(FreeTimeBall.this.timeState, info);
                  }
               }
            };
         }
      };
      SimpleHttp.instance.executeOnPool(request);
   }

   /**
    * Static entry point that forwards to fetchRecharge.
    */
   public static void requestRecharge(FreeTimeBall ball, Runnable callback) {
      ball.fetchRecharge(callback);
   }

   /** Same as requestRecharge. */
   public static void fetchRechargeThen(FreeTimeBall ball, Runnable callback) {
      ball.fetchRecharge(callback);
   }

   /**
    * Starts (or restarts) the time polling. Each once-only tip whose flag the host has cleared
    * (it clears them all on attach) may show again.
    */
   public final void refreshTime() {
      // Flag to timeState mapping: hasShownWarn resets freeTimeWarned, hasShownExpire resets
      // exhaustedShown, hasShownRecharge resets lowTimeShown, hasShownTip resets freeEndShown and
      // thirtyMinTipShown, and hasShownQueueTip resets limitTipShown and limitMessageShown.
      if (!flags.hasShownWarn) {
         timeState.freeTimeWarned = false;
      }
      if (!flags.hasShownExpire) {
         timeState.exhaustedShown = false;
      }
      if (!flags.hasShownRecharge) {
         timeState.lowTimeShown = false;
      }
      if (!flags.hasShownTip) {
         timeState.freeEndShown = false;
         timeState.thirtyMinTipShown = false;
      }
      if (!flags.hasShownQueueTip) {
         timeState.limitTipShown = false;
         timeState.limitMessageShown = false;
      }
      // Every flag is then set, so a later refreshTime without the flags cleared keeps the shown
      // state and only restarts polling.
      flags.hasShownWarn = true;
      flags.hasShownExpire = true;
      flags.hasShownRecharge = true;
      flags.hasShownTip = true;
      flags.hasShownQueueTip = true;
      // Polls at once instead of waiting for a scheduled check.
      checkUserTime();
   }

   /** Drops every pending check and tip and leaves the bus (the host is going away). */
   public final void cancelPending() {
      release();
   }

   /** The session as the settings loader takes it; null loads nothing and answers the defaults. */
   private GamingSession settingSession() {
      // Only a GamingSession is passed through; any other GamingRuntime, or none, gives null.
      return session instanceof GamingSession ? (GamingSession) session : null;
   }

   /**
    * Reports PC_low5min_click, the counterpart of the PC_low5min_show report made when the
    * first-order ball becomes visible. It then posts the same time_pc_pay event as the pay button,
    * but with its last flag false.
    */
   public static void onFirstOrderButtonClick(View view) {
      ((ReporterImpl) AppServices.getReporter()).reportUserAction("PC_low5min_click", null);
      Bus bus = BusRegistry.bus;
      DeviceInfo event = new DeviceInfo("time_pc_pay", false, false);
      ((BusImpl) bus).post(event);
   }

   /**
    * Static so onTrialRemain can queue it as a method reference; it only posts a fixed notice and
    * reads no state.
    */
   public static void showLimitTimeTip() {
      Bus bus = BusRegistry.bus;
      NotifyCenter.Notice tip = new NotifyCenter.Notice("\u9650\u5236\u65f6\u957f\u5df2\u4e0d\u8db310\u5206\u949f\uff0c\u8bf7\u6ce8\u610f\u4fdd\u5b58\u6e38\u620f\u8fdb\u5ea6");
      ((BusImpl) bus).post(tip);
   }

   /**
    * Each posted Runnable is removed through the same instance it was posted with. The fields keep
    * their values, so onTrialRemain will not queue those tips again on this object. With no
    * container nothing is removed, but the bus is still left.
    */
   public final void release() {
      FrameLayout parent = container;
      if (parent != null) {
         parent.removeCallbacks(checkRunnable);
      }
      Runnable quality = qualityRunnable;
      if (quality != null) {
         FrameLayout view = container;
         if (view != null) {
            view.removeCallbacks(quality);
         }
      }
      Runnable dailyFree = dailyFreeRunnable;
      if (dailyFree != null) {
         FrameLayout view = container;
         if (view != null) {
            view.removeCallbacks(dailyFree);
         }
      }
      Runnable limitMessage = limitMessageRunnable;
      if (limitMessage != null) {
         FrameLayout view = container;
         if (view != null) {
            view.removeCallbacks(limitMessage);
         }
      }
      Runnable limitTip = limitTipRunnable;
      if (limitTip != null) {
         FrameLayout view = container;
         if (view != null) {
            view.removeCallbacks(limitTip);
         }
      }
      ((BusImpl) BusRegistry.bus).unregister(this);
   }

   /**
    * True when there is no container, it is detached from its window, or its context is a
    * finishing Activity. A non-Activity context counts as available while the container is
    * attached.
    */
   public final boolean isUnavailable() {
      FrameLayout parent = container;
      if (parent != null && ViewCompat.isAttachedToWindow(parent)) {
         if (container.getContext() instanceof Activity) {
            return ((Activity) container.getContext()).isFinishing();
         }
         return false;
      }
      return true;
   }

   /**
    * Read from the current request on every call; false without a session or request.
    */
   public final boolean isPcMode() {
      GamingRuntime current = session;
      return current != null && current.getCurrentRequest() != null && session.getCurrentRequest().pc;
   }

   /**
    * In this file it runs only from qualityRunnable, after the request's quality was already set
    * to high; QualitySwitchCallback receives the result.
    */
   public void switchToHighQuality() {
      session.requestAction("high", QualitySwitchCallback.INSTANCE);
   }

   /**
    * The mode is read when the delayed Runnable fires, not when onTrialRemain queued it.
    */
   public void showDailyFreeEndTip() {
      Bus bus;
      NotifyCenter.Notice tip;
      if (isPcMode()) {
         bus = BusRegistry.bus;
         tip = new NotifyCenter.Notice("\u672c\u65e5\u9650\u514d\u65f6\u957f\u5df2\u7528\u5b8c\uff0c\u5f00\u59cb\u6b63\u5e38\u6263\u9664\u7aef\u6e38\u65f6\u957f/\u4e91\u5e01");
      } else {
         bus = BusRegistry.bus;
         tip = new NotifyCenter.Notice("\u672c\u65e5\u9650\u514d\u65f6\u957f\u5df2\u7528\u5b8c\uff0c\u666e\u901a\u7528\u6237\u5f00\u59cb\u6b63\u5e38\u6263\u9664\u624b\u6e38\u65f6\u957f");
      }
      ((BusImpl) bus).post(tip);
   }

   /**
    * Shows the localised weekly-expiry notice; nothing from the event is read.
    */
   @BusEvent("pc_free_time_last_week_expired")
   public void on(ResponsePcWeekExpired expired) {
      Bus bus = BusRegistry.bus;
      NotifyCenter.Notice tip = new NotifyCenter.Notice(AppServices.getContext().getString(R.string.gaming_pc_free_time_last_week_expired_text));
      ((BusImpl) bus).post(tip);
   }

   /**
    * A not-visible state triggers an immediate check; a visible one does nothing.
    */
   @BusEvent("on_loading_status_change")
   public void on(GamingLoadingController.ShowState event) {
      if (!event.visible) {
         checkUserTime();
      }
   }

   /**
    * Keeps at most one pending poll by removing checkRunnable before reposting it. -1 is the stop
    * value from the delay methods and is ignored, as is any call while the host is unavailable.
    * Callers in this file pass only non-negative values.
    */
   public final void scheduleCheck(int delay) {
      if (container != null && !isUnavailable() && delay != -1) {
         container.removeCallbacks(checkRunnable);
         container.postDelayed(checkRunnable, delay);
      }
   }

   /**
    * All start false, so the first refreshTime resets every tip in timeState, which are already
    * false, and then marks the flags set.
    */
   public static final class Flags {
      public boolean hasShownTip = false;
      public boolean hasShownQueueTip = false;
      public boolean hasShownRecharge = false;
      public boolean hasShownExpire = false;
      public boolean hasShownWarn = false;
   }

   /**
    * Receives the cached trial remain, possibly null, when a SyncTrialRemainEvent is handled.
    */
   public interface TrialRemainListener {
      void onTrialRemain(TrialGameRemainResp remain);
   }

   /**
    * Receives the cached user info, possibly null, when a SyncUserInfoEvent is handled.
    */
   public interface UserInfoListener {
      void onUserInfo(UserInfoResponse userInfo);
   }

   /**
    * Carries no data; its arrival alone triggers the game info request.
    */
   public static final class SyncGameInfoEvent {
   }

   public static final class SyncTrialRemainEvent {
      public final TrialRemainListener listener;

      public SyncTrialRemainEvent(TrialRemainListener listener) {
         this.listener = listener;
      }
   }

   /**
    * Stores nothing from its argument, so receivers learn only that user info arrived.
    */
   public static final class UserInfoEvent {
      public UserInfoEvent(@NonNull UserInfoResponse userInfo) {
      }
   }

   public static final class SyncUserInfoEvent {
      public final UserInfoListener listener;

      public SyncUserInfoEvent(UserInfoListener listener) {
         this.listener = listener;
      }
   }

   /**
    * Non-static inner class that holds per-session time and money state and decides tips, dialogs
    * and poll delays; it reaches the ball through FreeTimeBall.this. Its static helpers take a
    * controller argument, and callers pass the ball's own timeState.
    */
   public class TimeController {
      /**
       * Latest user info. getCoinRate falls back on it, and the first-order checks need it
       * non-null.
       */
      @Nullable
      public UserInfoResponse userInfo = null;
      /**
       * First recharge offer. When it is non-null, userInfo is set and noFreeTime is false, the
       * first-order text and ball layout are used.
       */
      @Nullable
      public PcRechargeResponse recharge = null;
      /**
       * Preferred source of the coin rate once fetchRecharge has loaded it.
       */
      @Nullable
      public CommonSettingResponse setting = null;
      /**
       * Last trial remain from the server; null until the first answer arrives.
       */
      @Nullable
      public TrialGameRemainResp trialRemain = null;
      /**
       * True when the recharge list was empty or its first offer was not available.
       */
      public boolean noFreeTime = false;
      /**
       * In PC mode it is only ever turned on, when the user is a PC VIP; computeFreeDelay
       * overwrites it with the mobile VIP state on each call.
       */
      public boolean isPaid = false;
      public boolean freeEndShown = false;
      public boolean freeTimeWarned = false;
      public boolean exhaustedShown = false;
      public boolean thirtyMinTipShown = false;
      public boolean lowTimeShown = false;
      /**
       * Time in ms of the last under-five-minute notice, which throttles that notice to one per 60
       * s.
       */
      public long lastTipTime = 0L;
      /**
       * Tri-state: null before any user info, TRUE while the game is free, FALSE otherwise. Null
       * versus FALSE picks which notice text the first free detection uses.
       */
      @Nullable
      public Boolean inFreeMode = null;
      public boolean limitTipShown = false;
      public boolean limitMessageShown = false;

      /**
       * Only the first entry counts. Example: an empty list sets noFreeTime and keeps any earlier
       * recharge; a first entry with available false sets noFreeTime but is still stored.
       */
      public static void onRechargeLoaded(TimeController controller, List list) {
         if (list.isEmpty()) {
            controller.noFreeTime = true;
         } else {
            controller.noFreeTime = !((PcRechargeResponse) list.get(0)).available;
            controller.recharge = (PcRechargeResponse) list.get(0);
         }
      }

      /**
       * For cloud-mobile sessions, picks one dialog by the user's type, checked in this order:
       * Exp, then (when not Vip) ExpiredVip, then an exp tip type, else the Vip dialog. After
       * showing it, the tip type is sent to the mobile tips endpoint. A non-Vip user with no exp
       * tip type sees nothing, and no request is made.
       */
      public static void showCloudMobileTips(TimeController controller, UserInfoResponse response) {
         GamingRuntime current = controller.getOuter().session;
         if (current != null && current.getCurrentRequest() != null && controller.getOuter().session.getCurrentRequest().isCloudMobile()) {
            QuitPanel.QuitDialogData params;
            View.OnClickListener okListener;
            if (response.isCloudMobileTypeExp()) {
               Locale locale = Locale.CHINA;
               SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", locale);
               // Server times are in seconds. Multiplying by 1000L in long keeps large values from
               // overflowing before the Date is built.
               long endTime = response.getMobileVipEndTime() * 1000L;
               SpannableStringBuilder builder = ActivityUtils.highlightAll(String.format("\u5df2\u83b7\u8d60\u4f53\u9a8c\u7248\u4e91\u624b\u673a\uff0c\u4f53\u9a8c\u6709\u6548\u671f\u81f3%s\n\u4e91\u624b\u673a\u4e0b\u8f7d\u5b89\u88c5\u6e38\u620f\u4e0d\u5360\u7528\u672c\u5730\u5bb9\u91cf\n\u4f7f\u7528\u4e91\u624b\u673a\u9700\u6d88\u8017\u60a8\u7684\u6bcf\u65e5\u514d\u8d39\u624b\u6e38\u65f6\u957f\n\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90\n\u6210\u4e3a\u4f1a\u5458\u53ef\u4eab\u66f4\u9ad8\u5bb9\u91cf\uff0c\u66f4\u9ad8\u753b\u8d28\u7684\u4e91\u624b\u673a\uff0c\u4e91\u624b\u673a\u5728\u4f1a\u5458\u671f\u95f4\u4fdd\u6301\u6709\u6548\n\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90",
                     format.format(new Date(endTime))), "\u4e0d\u5360\u7528\u672c\u5730\u5bb9\u91cf");
               params = new QuitPanel.QuitDialogData("\u6e29\u99a8\u63d0\u793a", null);
               params.message = builder;
               okListener = NoOpClickListener.INSTANCE;
               params.sureText = "\u597d\u7684";
               params.sureListener = okListener;
            } else if (!response.isCloudMobileTypeVip()) {
               View.OnClickListener listener;
               String sureText;
               if (response.isCloudMobileTypeExpiredVip()) {
                  Locale locale = Locale.CHINA;
                  SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", locale);
                  long endTime = response.getMobileVipEndTime() * 1000L;
                  // Recycle time is the VIP end plus the recycle days in ms. Example: end 1000 s
                  // and 7 days gives 1000000 + 7 * 86400000 = 605800000 ms.
                  long recycleTime = response.vipCloudMobileRecycleDays * 24L * 60L * 60L * 1000L + endTime;
                  String recycleDate = format.format(new Date(recycleTime));
                  SpannableStringBuilder builder = ActivityUtils.highlightAll(String.format("\u60a8\u7684\u4f1a\u5458\u5df2\u8fc7\u671f\uff0c%s\uff0c\u7cfb\u7edf\u5c06\u56de\u6536\u4e91\u624b\u673a\n\u7eed\u8d39\u53ef\u7ee7\u7eed\u4fdd\u7559\u4f1a\u5458\u7248\u4e91\u624b\u673a",
                        recycleDate), recycleDate);
                  params = new QuitPanel.QuitDialogData("\u6e29\u99a8\u63d0\u793a", null);
                  params.message = builder;
                  listener = TimeController::onKeepMobileClick;
                  sureText = "\u4fdd\u7559\u4e91\u624b\u673a";
               } else {
                  // Without an exp tip type the method returns before any dialog or tips request.
                  if (!response.cloudMobileTipsType.contains("exp")) {
                     return;
                  }
                  Locale locale = Locale.CHINA;
                  SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", locale);
                  long recycleTime = response.cloudMobileRecycleTime * 1000L;
                  String recycleDate = format.format(new Date(recycleTime));
                  SpannableStringBuilder builder = ActivityUtils.highlightAll(String.format("\u4f53\u9a8c\u7248\u4e91\u624b\u673a\u6709\u6548\u671f\u81f3%s\n\u6709\u6548\u671f\u540e\u5c06\u56de\u6536\u4f53\u9a8c\u7248\u4e91\u624b\u673a\n\u6210\u4e3a\u4f1a\u5458\u53ef\u4eab\u4f1a\u5458\u7248\u4e91\u624b\u673a\uff0c\u66f4\u9ad8\u5bb9\u91cf\uff0c\u66f4\u9ad8\u753b\u8d28",
                        recycleDate), recycleDate);
                  params = new QuitPanel.QuitDialogData("\u6e29\u99a8\u63d0\u793a", null);
                  params.message = builder;
                  listener = TimeController::onGetMobileVipClick;
                  sureText = "\u83b7\u53d6\u4f1a\u5458\u7248\u4e91\u624b\u673a";
               }
               // Shared by the two non-Vip dialogs, which both add a cancel button with no
               // listener.
               params.sureText = sureText;
               params.sureListener = listener;
               params.cancelText = "\u53d6\u6d88";
               params.cancelListener = null;
            } else {
               SpannableStringBuilder builder = ActivityUtils.highlightAll("\u5df2\u83b7\u5f97\u4f1a\u5458\u7248\u4e91\u624b\u673a\u5e76\u5206\u914d\u4e13\u5c5e\u786c\u76d8\n\u4f1a\u5458\u7248\u4e91\u624b\u673a\u5728\u4f1a\u5458\u6709\u6548\u671f\u95f4\u4fdd\u6301\u6709\u6548\n\u4f1a\u5458\u8fc7\u671f\u540e\u4e0d\u7eed\u8d39\u5c06\u56de\u6536\u4e91\u624b\u673a\n\u4e91\u624b\u673a\u4e0b\u8f7d\u5b89\u88c5\u6e38\u620f\u4e0d\u5360\u7528\u672c\u5730\u5bb9\u91cf\n\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90",
                     "\u4f1a\u5458\u6709\u6548\u671f\u95f4", "\u4e0d\u5360\u7528\u672c\u5730\u5bb9\u91cf");
               params = new QuitPanel.QuitDialogData("\u6e29\u99a8\u63d0\u793a", null);
               params.message = builder;
               okListener = NoOpClickListener.INSTANCE;
               params.sureText = "\u597d\u7684";
               params.sureListener = okListener;
            }
            // Shown for every branch that reaches here, and then the tip type is reported.
            params.show();
            FreeTimeBall ball = controller.getOuter();
            FreeTimeBall.fetchMobileTips(ball, ball.session.getCurrentRequest(), response.cloudMobileTipsType);
         }
      }

      /**
       * For cloud-PC sessions, shows one dialog for the New, ToExpired or Recreated type; any
       * other type returns with no dialog and no request. ToExpired has its own cancel and extend
       * buttons and returns early, while New and Recreated share the single OK button set below.
       * Each dialog is followed by fetchPcTips with the PC type.
       */
      public static void showCloudPcTips(TimeController controller, UserInfoResponse response) {
         GamingRuntime current = controller.getOuter().session;
         if (current != null && current.getCurrentRequest() != null && controller.getOuter().session.getCurrentRequest().isCloudPc()) {
            QuitPanel.QuitDialogData params;
            View.OnClickListener okListener;
            if (response.isCloudPcTypeNew()) {
               // The expiry time is in seconds, so it is scaled by 1000L to the ms a Date expects.
               String expireDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINA)
                     .format(new Date(1000L * response.getCloudPcExpireTime()));
               SpannableStringBuilder builder = ActivityUtils.highlightAll(String.format("(1)\u5df2\u83b7\u8d60\u4e13\u5c5e\u4e91\u7535\u8111\u5e76\u5206\u914d\u72ec\u7acb%sG\u6570\u636e\u76d8\uff0c\u60a8\u53ef\u968f\u610f\u4f7f\u7528\uff0c\u514d\u8d39\u4f53\u9a8c\u671f\u4e8e%s\u622a\u6b62\n(2)\u8fc7\u671f\u540e\u5982\u4e0d\u5ef6\u957f\u4e91\u7535\u8111\u6709\u6548\u671f\uff0c\u7cfb\u7edf\u5c06\u6e05\u7a7a\u6570\u636e\u76d8\u5e76\u56de\u6536\u4e91\u7535\u8111\n(3)\u4ee5\u4e0a\u4e3a\u5f53\u524d\u89c4\u5219\uff0c\u540e\u7eed\u5c06\u53ef\u80fd\u6709\u8c03\u6574\uff0c\u656c\u8bf7\u7559\u610f\n\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90\n\u8be5\u5185\u5bb9\u4ec5\u9002\u7528\u4e8e\u666e\u901a\u4e91\u7535\u8111\uff0c\u9ad8\u914d\u4e91\u7535\u8111\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6570\u636e\u76d8",
                     Integer.valueOf(response.getPCDataQuotaGB()), expireDate), "\u4e13\u5c5e\u4e91\u7535\u8111",
                     response.getPCDataQuotaGB() + "G", expireDate,
                     "\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90",
                     "\u8be5\u5185\u5bb9\u4ec5\u9002\u7528\u4e8e\u666e\u901a\u4e91\u7535\u8111\uff0c\u9ad8\u914d\u4e91\u7535\u8111\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6570\u636e\u76d8");
               params = new QuitPanel.QuitDialogData("\u6b22\u8fce\u4f7f\u7528\u4e91\u7535\u8111", null);
               params.message = builder;
               okListener = NoOpClickListener.INSTANCE;
            } else {
               if (response.isCloudPcTypeToExpired()) {
                  String expireDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINA)
                        .format(new Date(1000L * response.getCloudPcExpireTime()));
                  SpannableStringBuilder builder = ActivityUtils.highlightAll(String.format("(1)\u60a8\u7684\u4e91\u7535\u8111\u5c06\u4e8e%s\u8fc7\u671f\n(2)\u622a\u6b62\u65e5\u671f\u524d\u4ed8\u8d39\u5373\u53ef\u5ef6\u957f\u4e91\u7535\u8111\u5185\u6570\u636e\u4fdd\u7559\u671f\u9650\uff0c\u5426\u5219\u7cfb\u7edf\u5c06\u6e05\u7a7a\u6570\u636e\u76d8\u5e76\u56de\u6536\u4e91\u7535\u8111\n\u8be5\u5185\u5bb9\u4ec5\u9002\u7528\u4e8e\u666e\u901a\u4e91\u7535\u8111\uff0c\u9ad8\u914d\u4e91\u7535\u8111\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6570\u636e\u76d8",
                        expireDate), expireDate, "\u4ed8\u8d39", "\u5ef6\u957f",
                        "\u8be5\u5185\u5bb9\u4ec5\u9002\u7528\u4e8e\u666e\u901a\u4e91\u7535\u8111\uff0c\u9ad8\u914d\u4e91\u7535\u8111\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6570\u636e\u76d8");
                  QuitPanel.QuitDialogData expireParams = new QuitPanel.QuitDialogData("\u6570\u636e\u76d8\u5373\u5c06\u8fc7\u671f", null);
                  expireParams.message = builder;
                  View.OnClickListener cancelListener = NoOpClickListener.INSTANCE;
                  expireParams.cancelText = "\u6682\u4e0d\u8003\u8651";
                  expireParams.cancelListener = cancelListener;
                  View.OnClickListener listener = TimeController::onExtendPcClick;
                  expireParams.sureText = "\u524d\u5f80\u5ef6\u671f";
                  expireParams.sureListener = listener;
                  expireParams.show();
                  FreeTimeBall ball = controller.getOuter();
                  FreeTimeBall.fetchPcTips(ball, ball.session.getCurrentRequest(), response.getCloudPcType());
                  ((ReporterImpl) AppServices.getReporter()).reportBehaviour(ReportLevel.NORMAL, "expire_apk_inner", null);
                  // The early return skips the shared OK-button setup and the second fetchPcTips
                  // below, so this dialog keeps its two buttons and is reported once.
                  return;
               }
               if (!response.isCloudPcTypeRecreated()) {
                  return;
               }
               String lastExpireDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINA)
                     .format(new Date(response.getCloudPcLastExpireTime() * 1000L));
               String recycledDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINA)
                     .format(new Date(response.getCloudPcRecycledDate() * 1000L));
               String expireDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINA)
                     .format(new Date(response.getCloudPcExpireTime() * 1000L));
               SpannableStringBuilder builder = ActivityUtils.highlightAll(String.format("(1)\u7531\u4e8e\u60a8\u5148\u524d\u672a\u53ca\u65f6\u5ef6\u957f\u6709\u6548\u671f\uff0c\u4e91\u7535\u8111\u5df2\u4e8e%s\u8fc7\u671f\uff0c\u5e76\u4e8e%s\u88ab\u56de\u6536\n(2)\u76ee\u524d\u5df2\u6839\u636e\u60a8\u7684\u7eed\u8d39\u60c5\u51b5\uff0c\u5206\u914d\u72ec\u7acb%sG\u6570\u636e\u76d8\uff0c\u6709\u6548\u671f\u81f3%s\n\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90\n\u8be5\u5185\u5bb9\u4ec5\u9002\u7528\u4e8e\u666e\u901a\u4e91\u7535\u8111\uff0c\u9ad8\u914d\u4e91\u7535\u8111\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6570\u636e\u76d8",
                     lastExpireDate, recycledDate, Integer.valueOf(response.getPCDataQuotaGB()), expireDate), lastExpireDate, recycledDate,
                     response.getPCDataQuotaGB() + "G", expireDate,
                     "\u661f\u6cb3\u5e73\u53f0\u53ea\u63d0\u4f9b\u6280\u672f\u670d\u52a1\u548c\u670d\u52a1\u5668\u8d44\u6e90",
                     "\u8be5\u5185\u5bb9\u4ec5\u9002\u7528\u4e8e\u666e\u901a\u4e91\u7535\u8111\uff0c\u9ad8\u914d\u4e91\u7535\u8111\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6570\u636e\u76d8");
               params = new QuitPanel.QuitDialogData("\u4e91\u7535\u8111\u5df2\u91cd\u5efa", null);
               params.message = builder;
               okListener = NoOpClickListener.INSTANCE;
            }
            // Shared by New and Recreated, both of which set okListener to the no-op listener.
            params.sureText = "\u597d\u7684";
            params.sureListener = okListener;
            params.show();
            FreeTimeBall ball = controller.getOuter();
            FreeTimeBall.fetchPcTips(ball, ball.session.getCurrentRequest(), response.getCloudPcType());
         }
      }

      /**
       * Builds the non-cancellable exhausted dialog. The title follows isPaid. The body key is
       * paid, else first-order when noFreeTime is false and both recharge and userInfo are loaded,
       * else free. The sure text tests only isPaid and noFreeTime. The body comes from
       * CustomizeSettingsConfig under PCgame_free_time with an empty default. The paid argument
       * only decides how show() is called.
       */
      public static void showPaymentDialog(TimeController controller, Activity activity, View.OnClickListener payListener, View.OnClickListener quitListener,
            boolean paid, String tip) {
         DialogFactory factory = DialogFactory.instance;
         Context context;
         int titleRes;
         if (controller.isPaid) {
            context = AppServices.getContext();
            titleRes = R.string.gaming_payment_title_no_coin;
         } else {
            context = AppServices.getContext();
            titleRes = R.string.gaming_payment_title_no_time;
         }
         String title = context.getString(titleRes);
         String content = CustomizeSettingsConfig.INSTANCE.getStringOrDefault("PCgame_free_time",
               controller.isPaid ? "exhausted_in_game_paid"
               : !controller.noFreeTime && controller.recharge != null && controller.userInfo != null ? "exhausted_in_game_first" : "exhausted_in_game_free", "");
         Context sureContext;
         int sureRes;
         if (!controller.isPaid && !controller.noFreeTime) {
            sureContext = AppServices.getContext();
            sureRes = R.string.gaming_payment_sure_charge_first;
         } else {
            sureContext = AppServices.getContext();
            sureRes = R.string.gaming_payment_sure_charge;
         }
         CustomDialog dialog = factory.createYesNoDialog(activity, title, content, sureContext.getString(sureRes),
               AppServices.getContext().getString(R.string.gaming_payment_quit_game), payListener, quitListener, tip,
               (view, url) -> controller.onExceedTextClick(view, url));
         // Neither back nor an outside touch dismisses it, so the user must pay or quit.
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         ReporterImpl reporter;
         String action;
         // The report names mirror the gobuy reports in onPaymentClick and use the same three-way
         // choice.
         if (controller.isPaid) {
            reporter = (ReporterImpl) AppServices.getReporter();
            action = "PCingame_paid_show";
         } else if (controller.noFreeTime) {
            reporter = (ReporterImpl) AppServices.getReporter();
            action = "PCingame_nofreetime_show";
         } else {
            reporter = (ReporterImpl) AppServices.getReporter();
            action = "PCingame_firstbuy_show";
         }
         reporter.reportUserAction(action, null);
         // With paid true, show() is queued on the session's task runner; without a session the
         // dialog is never shown.
         if (paid) {
            GamingRuntime current = controller.getOuter().session;
            if (current != null) {
               current.postTask(() -> dialog.show());
            }
         } else {
            dialog.show();
         }
      }

      /**
       * PC-mode delay step: stores info, posts it when VIP status changed, and returns ms to the
       * next poll or -1 to stop. A free game wins and hides the ball. Otherwise paid users use
       * their free minutes first, then coin-balance tiers, and unpaid users go through free-time
       * tiers. Any tier that does not return falls through to 180000.
       */
      public static int updateTimeAndGetDelay(TimeController controller, UserInfoResponse info) {
         boolean sameVipStatus = UserInfoResponse.sameVipStatus(controller.userInfo, info);
         // timeState is this same controller when called from the ball, so sameVipStatus above has
         // to read the old userInfo before this overwrite.
         controller.getOuter().timeState.userInfo = info;
         if (!sameVipStatus) {
            ((BusImpl) BusRegistry.bus).post(info);
         }
         int delay = controller.handleGameFree(info);
         if (delay >= 0) {
            FreeTimeBall.hideBall(controller.getOuter());
         } else {
            if (info.isPcVip()) {
               controller.isPaid = true;
            }
            int freeTimeLeft = info.getFreeTimeLeft();
            // Example: 125 s gives ceil(2.08) = 3 minutes, 0 s gives 0, and -30 s gives
            // ceil(-0.5), which casts to 0.
            int freeMinutes = (int) Math.ceil(freeTimeLeft / 60.0F);
            if (controller.isPaid) {
               // Paid users with free minutes left play those first. They get one warning per
               // freeTimeWarned reset, the ball is hidden, and the next poll comes each minute or
               // at the exact end. Example: 45 s left returns 45000.
               if (freeMinutes > 0 && !controller.getOuter().stopped) {
                  if (!controller.freeTimeWarned) {
                     controller.freeTimeWarned = true;
                     Bus warnBus = BusRegistry.bus;
                     String text = String.format("\u60a8\u514d\u8d39\u65f6\u957f\u5269\u4f59%s\u5206\u949f\uff0c\u514d\u8d39\u65f6\u957f\u4f7f\u7528\u5b8c\u6bd5\u540e\u518d\u8ba1\u8d39",
                           Integer.valueOf(freeMinutes));
                     NotifyCenter.Notice warnTip = new NotifyCenter.Notice(text);
                     ((BusImpl) warnBus).post(warnTip);
                  }
                  FreeTimeBall.hideBall(controller.getOuter());
                  if (freeTimeLeft > 60) {
                     return 60000;
                  }
                  return freeTimeLeft * 1000;
               }
               FreeTimeBall ball;
               Bus bus;
               NotifyCenter.Notice tip;
               // Runs once at the drop to zero free minutes, and only if the warning above was
               // shown. It marks freeEndShown and exhaustedShown so the above-30-minute balance
               // tiers stay silent afterwards.
               if (freeMinutes == 0 && !(ball = controller.getOuter()).stopped && controller.freeTimeWarned) {
                  controller.freeTimeWarned = false;
                  controller.freeEndShown = true;
                  controller.exhaustedShown = true;
                  View view = ball.ballView;
                  if (view != null) {
                     view.setVisibility(8);
                  }
                  bus = BusRegistry.bus;
                  tip = new NotifyCenter.Notice("\u514d\u8d39\u65f6\u957f\u8017\u5c3d\uff0c\u8ba1\u8d39\u5f00\u59cb");
                  ((BusImpl) bus).post(tip);
                  return 60000;
               }
               int playMinutes;
               // The rate is in coins per minute; a non-positive rate makes both play values 0,
               // which leads to the exhausted dialog. Example: 250 coins at 10 per minute gives
               // playMinutes ceil(25.0) = 25 and playSeconds 250 * 60 / 10 = 1500, which lands in
               // the 15 to 30 minute tier.
               if (controller.getCoinRate() <= 0.0) {
                  playMinutes = 0;
               } else {
                  playMinutes = (int) Math.ceil(info.coins / controller.getCoinRate());
               }
               int playSeconds;
               if (controller.getCoinRate() <= 0.0) {
                  playSeconds = 0;
               } else {
                  playSeconds = (int) (info.coins * 60L / controller.getCoinRate());
               }
               // No balance left: hide the ball, open the paid exhausted dialog, refresh account
               // info, and return -1 so the loop stops until something restarts it.
               if (playSeconds <= 0) {
                  FreeTimeBall.hideBall(controller.getOuter());
                  controller.showExhaustedDialog(true);
                  PermissionManager manager = PermissionManager.instance;
                  PermissionManager.getService(AccountService.class).fetchUserInfo(null, null);
                  return -1;
               }
               // Under five minutes of balance: the ball shows playMinutes, a notice appears at
               // most once per 60 s through lastTipTime, and polling tightens to one minute or the
               // exact remaining seconds.
               if (playSeconds <= 300) {
                  FreeTimeBall.showBall(controller.getOuter(), playMinutes);
                  long now = System.currentTimeMillis();
                  if (now - controller.lastTipTime > 60000L) {
                     Bus tipBus = BusRegistry.bus;
                     String text = String.format("\u60a8\u5f53\u524d\u4f59\u989d\u53ef\u6e38\u73a9\u65f6\u957f\u4e0d\u8db3%s\u5206\u949f\uff0c\u70b9\u51fb\u5c4f\u5e55\u53f3\u4fa7\u6309\u94ae\u53ca\u65f6\u5145\u503c",
                           Integer.valueOf(playMinutes));
                     NotifyCenter.Notice tipMessage = new NotifyCenter.Notice(text);
                     ((BusImpl) tipBus).post(tipMessage);
                     controller.lastTipTime = now;
                  }
                  if (playSeconds <= 60) {
                     return playSeconds * 1000;
                  }
                  return 60000;
               }
               // Five to fifteen minutes: one notice guarded by lowTimeShown, then one-minute
               // polls.
               if (playSeconds <= 900) {
                  FreeTimeBall.hideBall(controller.getOuter());
                  if (controller.lowTimeShown) {
                     return 60000;
                  }
                  controller.lowTimeShown = true;
                  bus = BusRegistry.bus;
                  tip = new NotifyCenter.Notice("\u60a8\u5f53\u524d\u4f59\u989d\u4e0d\u8db315\u5206\u949f\uff0c\u3010\u60ac\u6d6e\u7403\u3011\u4e2d\u53ef\u8fdb\u884c\u5145\u503c");
                  ((BusImpl) bus).post(tip);
                  return 60000;
               }
               // Above 30 minutes, polls run every 5 minutes. Thirty to sixty minutes shows the
               // exhaustedShown notice with the minutes once. Above sixty minutes also marks
               // exhaustedShown, so dropping into the lower tier later stays silent, and shows the
               // freeEndShown notice once.
               if (playSeconds > 1800) {
                  Bus tipBus;
                  NotifyCenter.Notice tipMessage;
                  if (playSeconds <= 3600) {
                     FreeTimeBall.hideBall(controller.getOuter());
                     if (controller.exhaustedShown) {
                        return 300000;
                     }
                     controller.exhaustedShown = true;
                     tipBus = BusRegistry.bus;
                     String text = String.format("\u8ba1\u8d39\u5f00\u59cb\uff0c\u60a8\u5f53\u524d\u4f59\u989d\u8fd8\u53ef\u6e38\u73a9%s\u5206\u949f\uff0c\u3010\u60ac\u6d6e\u7403\u3011\u4e2d\u53ef\u8fdb\u884c\u5145\u503c",
                           Integer.valueOf(playMinutes));
                     tipMessage = new NotifyCenter.Notice(text);
                  } else {
                     FreeTimeBall.hideBall(controller.getOuter());
                     controller.exhaustedShown = true;
                     if (controller.freeEndShown) {
                        return 300000;
                     }
                     controller.freeEndShown = true;
                     tipBus = BusRegistry.bus;
                     tipMessage = new NotifyCenter.Notice("\u8ba1\u8d39\u5f00\u59cb\uff0c\u60a8\u7684\u4f59\u989d\u5145\u8db3\uff0c\u8bf7\u653e\u5fc3\u7545\u73a9");
                  }
                  ((BusImpl) tipBus).post(tipMessage);
                  return 300000;
               }
               // Fifteen to thirty minutes: one notice guarded by thirtyMinTipShown, then the
               // 180000 default below.
               FreeTimeBall.hideBall(controller.getOuter());
               if (!controller.thirtyMinTipShown) {
                  controller.thirtyMinTipShown = true;
                  Bus tipBus = BusRegistry.bus;
                  NotifyCenter.Notice tipMessage = new NotifyCenter.Notice("\u60a8\u5f53\u524d\u4f59\u989d\u4e0d\u8db330\u5206\u949f\uff0c\u3010\u60ac\u6d6e\u7403\u3011\u4e2d\u53ef\u8fdb\u884c\u5145\u503c");
                  ((BusImpl) tipBus).post(tipMessage);
               }
            } else {
               // Unpaid users get one free-time notice per freeEndShown reset. It is posted before
               // the tier checks, so it also appears when the time is already zero.
               if (!controller.freeEndShown) {
                  controller.freeEndShown = true;
                  Bus remainBus = BusRegistry.bus;
                  String text = String.format("\u60a8\u7684\u4f53\u9a8c\u533a\u5269\u4f59\u65f6\u957f\uff1a%s\u5206\u949f\uff0c\u3010\u60ac\u6d6e\u7403\u3011\u4e2d\u5145\u503c\u4e91\u5e01\u524d\u5f80\u4ed8\u8d39\u533a",
                        Integer.valueOf(freeMinutes));
                  NotifyCenter.Notice remainTip = new NotifyCenter.Notice(text);
                  ((BusImpl) remainBus).post(remainTip);
               }
               // No free time left: the unpaid exhausted dialog opens and -1 stops the loop.
               if (freeTimeLeft <= 0) {
                  FreeTimeBall.hideBall(controller.getOuter());
                  controller.showExhaustedDialog(false);
                  return -1;
               }
               if (freeTimeLeft <= 300) {
                  // A first-order offer gets its own ball layout.
                  if (!controller.noFreeTime && controller.recharge != null && controller.userInfo != null) {
                     // The first-order layout is inflated only if no ball exists yet; a ball
                     // already made by showBall is reused and just gets this branch's text.
                     FreeTimeBall ball = controller.getOuter();
                     if (ball.ballView == null) {
                        FrameLayout parent = ball.container;
                        if (parent != null) {
                           View view = LayoutInflater.from(parent.getContext())
                                 .inflate(R.layout.gaming_view_notify_payment_first_order, ball.container);
                           ball.ballView = view.findViewById(R.id.gaming_view_notify_payment_fob_layout);
                           ball.ballIcon = (ImageView) view.findViewById(R.id.gaming_view_notify_payment_fob_icon);
                           ball.ballLeftText = (TextView) view.findViewById(R.id.gaming_view_notify_payment_fob_left);
                           (ball.firstOrderButton = (ImageView) view.findViewById(R.id.gaming_view_notify_payment_fob_button))
                                 .setOnClickListener(FreeTimeBall::onFirstOrderButtonClick);
                           ball.ballView.setOnClickListener(new ExpandToggleListener(ball, ball.firstOrderButton));
                           ball.reportBehavior();
                        }
                     }
                     View view = ball.ballView;
                     if (view != null) {
                        // PC_low5min_show is reported on every poll that reaches here with a ball,
                        // not just once.
                        view.setVisibility(0);
                        ((ReporterImpl) AppServices.getReporter()).reportUserAction("PC_low5min_show", null);
                     }
                     TextView leftText = ball.ballLeftText;
                     if (leftText != null) {
                        leftText.setText(AppServices.getContext().getString(R.string.gaming_payment_ball_minute, Integer.valueOf(freeMinutes)));
                     }
                  } else {
                     FreeTimeBall.showBall(controller.getOuter(), freeMinutes);
                  }
                  // The notice throttle is shared with the paid branch through lastTipTime.
                  long now = System.currentTimeMillis();
                  if (now - controller.lastTipTime > 60000L) {
                     Bus bus;
                     NotifyCenter.Notice tip;
                     if (!controller.noFreeTime && controller.recharge != null && controller.userInfo != null) {
                        bus = BusRegistry.bus;
                        Object[] args = new Object[3];
                        args[0] = freeMinutes;
                        PcRechargeResponse recharge = controller.recharge;
                        args[1] = recharge.price;
                        double rate = controller.getCoinRate();
                        double divisor = rate <= 0.0 ? 1.0 : rate;
                        // Hours the first offer buys. Example: 100 coins plus 20 bonus at 2 coins
                        // per minute gives 120 / 2 / 60 = 1.0, formatted as 1.0. A non-positive
                        // rate divides by 1 instead.
                        args[2] = new DecimalFormat("####0.0").format((recharge.coins + recharge.bonusCoins) / divisor / 60.0);
                        String text = String.format("\u60a8\u7684\u6e38\u620f\u65f6\u957f\u4e0d\u8db3%s\u5206\u949f\uff0c\u73b0\u5728\u5145\u503c\u53ef\u4eab%s\u5143\u7545\u73a9%s\u5c0f\u65f6\uff01",
                              args);
                        tip = new NotifyCenter.Notice(text);
                     } else {
                        bus = BusRegistry.bus;
                        String text = String.format("\u60a8\u5f53\u524d\u4f59\u989d\u53ef\u6e38\u73a9\u65f6\u957f\u4e0d\u8db3%s\u5206\u949f\uff0c\u70b9\u51fb\u5c4f\u5e55\u53f3\u4fa7\u6309\u94ae\u53ca\u65f6\u5145\u503c",
                              Integer.valueOf(freeMinutes));
                        tip = new NotifyCenter.Notice(text);
                     }
                     ((BusImpl) bus).post(tip);
                     controller.lastTipTime = now;
                  }
                  // With under a minute left, the next poll lands when the free time ends.
                  if (freeTimeLeft > 60) {
                     return 60000;
                  }
                  return freeTimeLeft * 1000;
               }
               FreeTimeBall.hideBall(controller.getOuter());
               // Five to fifteen minutes: hidden ball and one-minute polls with no notice. Above
               // fifteen minutes, the 180000 default applies.
               if (freeTimeLeft <= 900) {
                  return 60000;
               }
            }
            delay = 180000;
         }
         return delay;
      }

      /**
       * Posts a DeviceInfo event keyed mobile_vipkeep with both flags true; no state changes.
       */
      public static void onKeepMobileClick(View view) {
         Bus bus = BusRegistry.bus;
         DeviceInfo event = new DeviceInfo("mobile_vipkeep", true, true);
         ((BusImpl) bus).post(event);
      }

      /**
       * Same as onKeepMobileClick, with the mobile_freeget key.
       */
      public static void onGetMobileVipClick(View view) {
         Bus bus = BusRegistry.bus;
         DeviceInfo event = new DeviceInfo("mobile_freeget", true, true);
         ((BusImpl) bus).post(event);
      }

      /**
       * Also reports expire_apk_inner_pay, which pairs with the expire_apk_inner report made when
       * the ToExpired dialog was shown.
       */
      public static void onExtendPcClick(View view) {
         Bus bus = BusRegistry.bus;
         DeviceInfo event = new DeviceInfo("expire_apk_inner&tab=cloudpc", false, true);
         ((BusImpl) bus).post(event);
         ((ReporterImpl) AppServices.getReporter()).reportBehaviour(ReportLevel.NORMAL, "expire_apk_inner_pay", null);
      }

      // Returns the next check delay in ms while the game is free, otherwise -1.
      public int handleGameFree(@NonNull UserInfoResponse response) {
         // While the game is free, a notice appears once per limitTipShown reset. First detection
         // (inFreeMode null) and a return to free (FALSE) use different opening texts. The body
         // follows trialRemain: none, daily with or without a daily message, not daily, or limited
         // with or without a limit message. A limited remain with a message uses that message with
         // a fixed suffix.
         if (response.isGameFree()) {
            Boolean mode = inFreeMode;
            Bus bus;
            NotifyCenter.Notice tip;
            // A later TRUE state skips all notices; only the delay below is computed.
            if (mode == null) {
               if (!limitTipShown) {
                  limitTipShown = true;
                  String endDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5HH\u65f6mm\u5206", Locale.CHINA)
                        .format(new Date(response.getGameFreeEndTime() * 1000L));
                  TrialGameRemainResp remain = trialRemain;
                  if (remain == null) {
                     bus = BusRegistry.bus;
                     tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u9650\u514d\u6709\u6548\u671f\u622a\u6b62\u81f3", endDate));
                     ((BusImpl) bus).post(tip);
                  } else if (!remain.isLimit()) {
                     if (trialRemain.isDaily()) {
                        String dailyMessage = trialRemain.getDailyMessage();
                        if (!TextUtils.isEmpty(dailyMessage)) {
                           bus = BusRegistry.bus;
                           tip = new NotifyCenter.Notice("\u9650\u514d\u81f3" + endDate + "\uff0c" + dailyMessage);
                           ((BusImpl) bus).post(tip);
                        } else {
                           bus = BusRegistry.bus;
                           tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u9650\u514d\u6709\u6548\u671f\u622a\u6b62\u81f3",
                                 endDate));
                           ((BusImpl) bus).post(tip);
                        }
                     } else {
                        bus = BusRegistry.bus;
                        tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u9650\u514d\u6709\u6548\u671f\u622a\u6b62\u81f3",
                              endDate));
                        ((BusImpl) bus).post(tip);
                     }
                  } else {
                     String limitMessage = trialRemain.getLimitMessage();
                     if (TextUtils.isEmpty(limitMessage)) {
                        bus = BusRegistry.bus;
                        tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u9650\u514d\u6709\u6548\u671f\u622a\u6b62\u81f3",
                              endDate));
                        ((BusImpl) bus).post(tip);
                     } else {
                        bus = BusRegistry.bus;
                        tip = new NotifyCenter.Notice(StringUtils.concat(limitMessage,
                              "\uff0c\u65f6\u957f\u7528\u5b8c\u540e\u65e0\u6cd5\u8fdb\u5165\u8be5\u6e38\u620f"));
                        ((BusImpl) bus).post(tip);
                     }
                  }
               }
            } else if (!mode && !limitTipShown) {
               limitTipShown = true;
               String endDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5HH\u65f6mm\u5206", Locale.CHINA)
                     .format(new Date(response.getGameFreeEndTime() * 1000L));
               TrialGameRemainResp remain = trialRemain;
               if (remain == null) {
                  bus = BusRegistry.bus;
                  tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u5f00\u59cb\u9650\u514d\uff0c\u6709\u6548\u671f\u622a\u6b62\u81f3",
                        endDate));
                  ((BusImpl) bus).post(tip);
               } else if (!remain.isLimit()) {
                  if (trialRemain.isDaily()) {
                     String dailyMessage = trialRemain.getDailyMessage();
                     if (!TextUtils.isEmpty(dailyMessage)) {
                        bus = BusRegistry.bus;
                        tip = new NotifyCenter.Notice("\u9650\u514d\u81f3" + endDate + "\uff0c" + dailyMessage);
                        ((BusImpl) bus).post(tip);
                     } else {
                        bus = BusRegistry.bus;
                        tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u9650\u514d\u6709\u6548\u671f\u622a\u6b62\u81f3",
                              endDate));
                        ((BusImpl) bus).post(tip);
                     }
                  } else {
                     bus = BusRegistry.bus;
                     tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u5f00\u59cb\u9650\u514d\uff0c\u6709\u6548\u671f\u622a\u6b62\u81f3",
                           endDate));
                     ((BusImpl) bus).post(tip);
                  }
               } else {
                  String limitMessage = trialRemain.getLimitMessage();
                  if (!TextUtils.isEmpty(limitMessage)) {
                     bus = BusRegistry.bus;
                     tip = new NotifyCenter.Notice(StringUtils.concat(limitMessage,
                           "\uff0c\u65f6\u957f\u7528\u5b8c\u540e\u65e0\u6cd5\u8fdb\u5165\u8be5\u6e38\u620f"));
                     ((BusImpl) bus).post(tip);
                  } else {
                     bus = BusRegistry.bus;
                     tip = new NotifyCenter.Notice(StringUtils.concat("\u8be5\u6e38\u620f\u5f00\u59cb\u9650\u514d\uff0c\u6709\u6548\u671f\u622a\u6b62\u81f3",
                           endDate));
                     ((BusImpl) bus).post(tip);
                  }
               }
            }
            // Example: 900 s left gives 900000 ms, above 600000, so the next poll is in 10
            // minutes. 120 s gives 60000. 45 s gives 45000, so the poll lands at the end of the
            // free period. 0 gives an immediate recheck.
            long freeLeft = response.getGameFreeSecondLeft() * 1000L;
            inFreeMode = Boolean.TRUE;
            if (freeLeft > 600000L) {
               return 600000;
            }
            if (freeLeft > 60000L) {
               return 60000;
            }
            return (int) freeLeft;
         }
         // Leaving free mode returns 3000 once, after the end notice, so the paid or free-time
         // logic runs on the next poll three seconds later. Clearing limitTipShown lets a later
         // free period announce itself.
         Boolean mode = inFreeMode;
         if (mode != null && mode) {
            Bus bus = BusRegistry.bus;
            NotifyCenter.Notice tip = new NotifyCenter.Notice(AppServices.getContext().getString(R.string.common_game_free_end_tip));
            ((BusImpl) bus).post(tip);
            limitTipShown = false;
            inFreeMode = Boolean.FALSE;
            return 3000;
         }
         // Not free and not just leaving: when the remain is limited, the limit message is queued
         // once per limitMessageShown reset, 3 s later, through limitMessageRunnable so release
         // can cancel it. -1 tells the caller to apply its own rules.
         inFreeMode = Boolean.FALSE;
         TrialGameRemainResp remain = trialRemain;
         if (remain != null && remain.isLimit() && !limitMessageShown) {
            String limitMessage = trialRemain.getLimitMessage();
            if (!TextUtils.isEmpty(limitMessage)) {
               limitMessageShown = true;
               FreeTimeBall ball = FreeTimeBall.this;
               if (ball.container != null) {
                  ball.limitMessageRunnable = () -> {
                     Bus tipBus = BusRegistry.bus;
                     NotifyCenter.Notice message = new NotifyCenter.Notice(StringUtils.concat(limitMessage,
                           "\uff0c\u65f6\u957f\u7528\u5b8c\u540e\u65e0\u6cd5\u8fdb\u5165\u8be5\u6e38\u620f"));
                     ((BusImpl) tipBus).post(message);
                  };
                  FreeTimeBall outer = FreeTimeBall.this;
                  outer.container.postDelayed(outer.limitMessageRunnable, 3000L);
               }
            }
         }
         return -1;
      }

      /**
       * Posts ddl_pc for paid users and free_pc otherwise, then reports the gobuy action matching
       * the show report in showPaymentDialog.
       */
      public void onPaymentClick(View view) {
         Bus bus = BusRegistry.bus;
         DeviceInfo event = new DeviceInfo(isPaid ? "ddl_pc" : "free_pc", false, true);
         ((BusImpl) bus).post(event);
         ReporterImpl reporter;
         String action;
         if (isPaid) {
            reporter = (ReporterImpl) AppServices.getReporter();
            action = "PCingame_paid_gobuy";
         } else if (noFreeTime) {
            reporter = (ReporterImpl) AppServices.getReporter();
            action = "PCingame_nofreetime_gobuy";
         } else {
            reporter = (ReporterImpl) AppServices.getReporter();
            action = "PCingame_firstbuy_gobuy";
         }
         reporter.reportUserAction(action, null);
      }

      /**
       * Opens a link from the dialog text in the full-screen web view route, using the container's
       * context; an empty URL does nothing.
       */
      public void onExceedTextClick(View view, String url) {
         Logger2.info("PaymentBallHandler", "click showExceed text url $url");
         if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/libgaming/WebViewFullScreenActivity").withString("Url", url)
                  .navigation(FreeTimeBall.this.container.getContext());
         }
      }

      /**
       * Finishes the Activity found from the container's context unless it is already finishing;
       * without a container nothing happens.
       */
      public void finishActivity() {
         FrameLayout parent = FreeTimeBall.this.container;
         if (parent != null) {
            Activity activity = ActivityUtils.findActivityDeep(parent.getContext());
            if (activity != null && !activity.isFinishing()) {
               activity.finish();
            }
         }
      }

      /**
       * Takes one of two paths chosen by MiniConfig's support-time switch. When the switch is off,
       * it posts a MiniDownloadEvent whose callback finishes the host on the session's task
       * runner, and releases the session at once. When it is on, it starts MPayLauncher from the
       * container's Activity: one callback re-polls through checkUserTime, and the other finishes
       * the host in the same queued way.
       */
      public final void startDownloadGame() {
         if (!MiniConfig.instance.isSupportTimeEnabled()) {
            MiniDownloadGameHandler.MiniDownloadEvent event = new MiniDownloadGameHandler.MiniDownloadEvent(true, () -> {
               GamingRuntime activeSession = FreeTimeBall.this.session;
               if (activeSession != null) {
                  activeSession.postTask(() -> {
                     FrameLayout parent = FreeTimeBall.this.container;
                     if (parent != null) {
                        ActivityUtils.finishHostActivity(parent);
                     }
                  });
               }
               // The callback is a Kotlin function type, so it must return Unit.
               return kotlin.Unit.INSTANCE;
            });
            ((BusImpl) BusRegistry.bus).post(event);
            GamingRuntime current = FreeTimeBall.this.session;
            if (current != null) {
               current.release();
            }
         } else {
            Activity activity = ActivityUtils.findActivityFromView(FreeTimeBall.this.container);
            if (activity == null) {
               // With no Activity for the container, nothing is launched.
               return;
            }
            PermissionManager manager = PermissionManager.instance;
            PermissionManager.getService(MPayLauncher.class).startPay(activity, null, FreeTimeBall.this::checkUserTime, () -> {
               GamingRuntime activeSession = FreeTimeBall.this.session;
               if (activeSession != null) {
                  activeSession.postTask(() -> {
                     FrameLayout parent = FreeTimeBall.this.container;
                     if (parent != null) {
                        ActivityUtils.finishHostActivity(parent);
                     }
                  });
               }
            }, -1);
         }
      }

      /**
       * Fetches the coupon tip before building the payment dialog, so the dialog appears after a
       * network round trip; a failed request or bad JSON still shows it with an empty tip. Without
       * a container or an Activity, no dialog appears. Quit finishes the container's Activity,
       * after posting NoOpRunnable to the session when paid is false.
       */
      public final void showExhaustedDialog(boolean paid) {
         View.OnClickListener payListener = this::onPaymentClick;
         View.OnClickListener quitListener = view -> {
            if (!paid) {
               GamingRuntime current = FreeTimeBall.this.session;
               if (current != null) {
                  current.postTask(NoOpRunnable.INSTANCE);
               }
            }
            FrameLayout parent = FreeTimeBall.this.container;
            if (parent != null && parent.getContext() instanceof Activity) {
               ((Activity) FreeTimeBall.this.container.getContext()).finish();
            }
         };
         FrameLayout host = FreeTimeBall.this.container;
         if (host != null) {
            Activity activity = ActivityUtils.findActivityDeep(host.getContext());
            if (activity != null) {
               // Loads the coupon tip shown in the payment dialog.
               SimpleHttp.GetRequest request = new SimpleHttp.GetRequest<SimpleHttp.Response>(ApiConfig.formatApiUrl("/api/v2/coupon_corner_mark?game_type=%s",
                     FreeTimeBall.this.isPcMode() ? "pc" : "mobile")) {
                  {
                     failureCallback = (code, message) -> TimeController.showPaymentDialog(TimeController.this, activity, payListener, quitListener, paid, "");
                     successListener = body -> {
                        CGApp app = CGApp.instance;
                        // Parsing and the dialog run on the main handler because dialogs must be
                        // shown on the UI thread.
                        CGApp.getMainHandler().post(() -> {
                           try {
                              JSONObject object = new JSONObject(body);
                              String tipText = object.optString("tip");
                              // optString turns a JSON null into the text null, so isNull maps
                              // that case to an empty tip.
                              String tip = object.isNull("tip") ? "" : tipText;
                              TimeController.showPaymentDialog(TimeController.this, activity, payListener, quitListener, paid, tip);
                           } catch (JSONException e) {
                              TimeController.showPaymentDialog(TimeController.this, activity, payListener, quitListener, paid, "");
                           }
                        });
                     };
                  }
               };
               SimpleHttp.instance.executeOnPool(request);
            }
         }
      }

      /**
       * Mobile counterpart of updateTimeAndGetDelay: caches and posts info, defers to
       * handleGameFree, then picks a delay from the first allowance that applies, in the order
       * vip, free, awards, miniVip. With none of them, it shows a no-time dialog that outside taps
       * cannot close and returns -1.
       */
      public int computeFreeDelay(@NonNull UserInfoResponse info) {
         ((BusImpl) BusRegistry.bus).post(info);
         FreeTimeBall.this.timeState.userInfo = info;
         int delay = handleGameFree(info);
         if (delay >= 0) {
            return delay;
         }
         boolean vip = info.isVip();
         // Overwritten on every call with the mobile VIP state.
         isPaid = info.isVip();
         boolean free = info.isFree();
         boolean awards = info.isAwards();
         boolean miniVip = info.isMiniVip();
         if (!vip && !miniVip && !free && !awards) {
            QuitPanel.QuitDialogData params = new QuitPanel.QuitDialogData();
            params.title = AppServices.getContext().getString(R.string.gaming_continue_game_no_time);
            params.setSure(R.string.gaming_obtain_more_time, view -> startDownloadGame());
            params.setCancel(R.string.common_cancel, view -> {
               GamingRuntime current = FreeTimeBall.this.session;
               if (current != null) {
                  // The finish is queued on the session; without a session, cancel does not finish
                  // the Activity.
                  current.postTask(this::finishActivity);
               }
            });
            params.dismissOnOutsideTap = false;
            params.immediate = true;
            params.show();
            return -1;
         }
         // Starts at Integer.MAX_VALUE and stays there when the long time exceeds int range, which
         // maps to the 180000 tier. Example: 45 s returns 45000, 200 s returns 60000, and 600 s
         // returns 180000.
         int seconds = Integer.MAX_VALUE;
         if (!vip) {
            if (free) {
               long mobileFreeTime = info.getMobileFreeTime();
               if (mobileFreeTime <= 2147483647L) {
                  seconds = (int) mobileFreeTime;
               }
               if (seconds <= 60) {
                  return seconds * 1000;
               }
               if (seconds <= 300) {
                  return 60000;
               }
               return 180000;
            }
            // Awards use free_time_left directly, with the same tiers.
            if (awards) {
               int freeTimeLeft = info.free_time_left;
               if (freeTimeLeft <= 60) {
                  return freeTimeLeft * 1000;
               }
               if (freeTimeLeft <= 300) {
                  return 60000;
               }
               return 180000;
            }
            if (miniVip) {
               long payTime = info.m_pay_time;
               // Example: 30 s of pay time returns 30000; above 300 it falls through to 180000.
               if (payTime <= 60L) {
                  return (int) (payTime * 1000L);
               }
               if (payTime <= 300L) {
                  return 60000;
               }
            }
            return 180000;
         }
         // VIP users are timed by their mobile VIP time, with the same tiers as free time.
         long mobileVipTime = info.getMobileVipTime();
         if (mobileVipTime <= 2147483647L) {
            seconds = (int) mobileVipTime;
         }
         if (seconds <= 60) {
            return seconds * 1000;
         }
         if (seconds <= 300) {
            return 60000;
         }
         return 180000;
      }

      /**
       * Coins per minute: the loaded settings win, then user info, else 1.0. Callers guard against
       * a rate of 0 or less.
       */
      public double getCoinRate() {
         CommonSettingResponse current = setting;
         double coinsConsumePerMinute;
         if (current != null) {
            coinsConsumePerMinute = current.getCoinsConsumePerMinute();
         } else {
            UserInfoResponse info = userInfo;
            coinsConsumePerMinute = info != null ? info.getCoinsPerMinute() : 1.0;
         }
         return coinsConsumePerMinute;
      }

      /**
       * Lets the static helpers reach the ball through a controller instance.
       */
      private FreeTimeBall getOuter() {
         return FreeTimeBall.this;
      }
   }
}
