/*
 * Error interceptor that spots the upgrade-required error code in an HTTP error body and asks for
 * an upgrade check, throttled to one request per 30 seconds while the app is in the foreground.
 * handleError only parses and reports. The check itself runs later on the main handler, which is
 * also the only place lastAlertTime is read or written.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.network.SimpleHttp;

import org.json.JSONObject;

public final class ClientUpgradeChecker implements SimpleHttp.ErrorInterceptor {
   public final String TAG = "ClientVersionMonitor";
   public final long alertInterval = 30000L;
   public long lastAlertTime;

   @Override
   public boolean handleError(String errResp) {
      if (errResp != null && errResp.length() != 0) {
         try {
            // Null, empty and unparsable bodies, and bodies without errcode, all return false,
            // leaving the error to other handling.
            int errCode = (new JSONObject(errResp)).getInt("errcode");
            // 1812: this client version has to be upgraded
            if (errCode == 1812) {
               final StringBuilder b = new StringBuilder();
               b.append(errCode);
               b.append(", client version need upgrade!");
               NcgLogger.warn("ClientVersionMonitor", b.toString());
               CGApp.getMainHandler().post(new Runnable() {
                  @Override
                  public final void run() {
                     boolean inForeground = ActivityTracker.inForeground;
                     long now = System.currentTimeMillis();
                     final StringBuilder message = new StringBuilder();
                     message.append("client check upgrade, foreground: ");
                     message.append(inForeground);
                     message.append(", alert interval: ");
                     message.append(now - ClientUpgradeChecker.this.lastAlertTime);
                     NcgLogger.info(ClientUpgradeChecker.this.TAG, message.toString());
                     if (inForeground) {
                        // lastAlertTime starts at 0, so the first foreground error always passes;
                        // after an alert at 0 ms, an error at 20000 ms is skipped and one at 31000
                        // ms posts the request.
                        if (now - ClientUpgradeChecker.this.lastAlertTime > ClientUpgradeChecker.this.alertInterval) {
                           NcgLogger.info(ClientUpgradeChecker.this.TAG, "do check upgrade");
                           ClientUpgradeChecker.this.lastAlertTime = now;
                           ((EventDispatcher) ThreadPolicies.GLOBAL_POLICY).post(new UpgradeCheckRequest());
                        }

                     }
                  }
               });
               return true;
            }
         } catch (Exception e) {
            NcgLogger.printErrorStack(this.TAG, e);
         }

         return false;
      } else {
         return false;
      }
   }
}
