/*
 * Relays RTC engine callbacks and statistics to a web view by posting bridge calls onto the web
 * view's main handler. engine is cast to RtcClient to reach the stats calls and the camera, and
 * bridge receives the onStart, onStats, onStatsOld and onRTCStatusChange calls. Both fields are
 * nullable, and each method does nothing when the one it needs is null.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;

public final class RtcEventBridge implements CallbackContracts.UiMessageListener {
   @Nullable
   public CallbackContracts engine;
   @Nullable
   public NCGWebView bridge;

   @Nullable
   public final CameraCapturer getSession() {
      return this.engine == null ? null : ((RtcClient)this.engine).camera;
   }

   /**
    * Asks the client, on its executor, for RTC stats delivered to notifyStats;
    * unregisterStatsListener likewise routes getStatsReports output to notifyStatsOld.
    */
   public final void registerStatsListener() {
      CallbackContracts engine = this.engine;
      if (engine != null) {
         CallbackContracts.StatsCallback callback = this::notifyStats;
         RtcClient client = (RtcClient) engine;
         RtcClient.EXECUTOR.execute(() -> client.getRtcStats(callback));
      }

   }

   public final void unregisterStatsListener() {
      CallbackContracts engine = this.engine;
      if (engine != null) {
         CallbackContracts.StatsCallback callback = this::notifyStatsOld;
         RtcClient client = (RtcClient) engine;
         RtcClient.EXECUTOR.execute(() -> client.getStatsReports(callback));
      }

   }

   public final void notifyStart(String rtc) {
      if (this.bridge == null) {
         return;
      }
      // line breaks would break the bridge call, so they are replaced
      String escaped = rtc.replace("\n", "kitty").replace('\r', ' ');
      NCGWebView bridge = this.bridge;
      // The lambda holds a local copy of bridge, so clearing the field later does not affect a
      // call that is already posted.
      bridge.mainHandler.post(() -> bridge.callBridge("onStart", escaped));
   }

   public final void notifyStatsOld(String json) {
      NCGWebView bridge = this.bridge;
      if (bridge == null) {
         return;
      }
      bridge.mainHandler.post(() -> bridge.callBridge("onStatsOld", json));
   }

   public final void notifyStats(String json) {
      NCGWebView bridge = this.bridge;
      if (bridge == null) {
         return;
      }
      bridge.mainHandler.post(() -> bridge.callBridge("onStats", json));
   }

   @Override
   public final void onEventWithExtra(String key, String map, String extra) {
      NCGWebView bridge = this.bridge;
      if (bridge == null) {
         return;
      }
      bridge.mainHandler.post(() -> bridge.callBridgeWithThreeArgs("onRTCStatusChange", key, map, extra));
   }

   /**
    * Two-argument events reach the web view as three-argument calls with an empty extra.
    */
   @Override
   public final void onEvent(String key, String map) {
      onEventWithExtra(key, map, "");
   }
}
