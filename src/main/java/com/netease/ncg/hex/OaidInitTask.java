/*
 * Runs OAID setup for an account handler and then waits for two identifiers. OaidHelper is set up
 * once per process: the task stores the application context, then decides whether the MSA SDK is
 * supported. The task then asks GaidFetcher for the UniSDK ID, answering at once from the cached
 * value or fetching on a new thread. It also registers a second callback for the MSA OAID. The
 * UniSDK result is handed to the host's handler thread.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.utils.DevicesUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class OaidInitTask implements Runnable {
   public final PluginAccountHandler host;
   public final String uid;

   @Override
   public final void run() {
      OaidHelper helper = OaidHelper.INSTANCE;
      Context context = CGApp.getApplication();
      init:
      if (!OaidHelper.initialized) {
         synchronized (helper) {
            // Checked again under the lock so only one caller sets the context; the flag is set
            // before SDK init, so a racing caller skips straight to the callbacks.
            if (OaidHelper.initialized) {
               break init;
            }
            OaidHelper.context = context.getApplicationContext();
            OaidHelper.initialized = true;
         }
         // Lowercasing with a fixed locale makes the comparison hold for any capitalisation, e.g.
         // "SAMSUNG" becomes "samsung".
         String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
         // The MSA SDK is only used on non-Samsung devices running Android 8.0 or later
         if (!Intrinsics.areEqual(manufacturer, "samsung") && Build.VERSION.SDK_INT >= 26) {
            try {
               // Lets the compiler accept the InvocationTargetException handler below
               if (false) {
                  throw (InvocationTargetException) null;
               }
               JLibrary.InitEntry(OaidHelper.context);
            } catch (NullPointerException | InvocationTargetException | UnsatisfiedLinkError e) {
               e.printStackTrace();
               // A failed native library load marks the SDK unsupported and skips InitSdk
               // entirely.
               OaidHelper.supported = false;
               break init;
            }
            boolean supported;
            // These SDK init results mean the identifier service is unavailable
            switch (MdidSdkHelper.InitSdk(OaidHelper.context, true, OaidHelper.identifierListener)) {
               case 1008610:
               case 1008611:
               case 1008612:
               case 1008613:
               case 1008615:
                  supported = false;
                  break;
               default:
                  supported = true;
                  break;
            }
            OaidHelper.supported = supported;
         } else {
            OaidHelper.supported = false;
         }
      }

      OaidCallback uniSdkIdCallback = new OaidCallback() {
         @Override
         public void onResult(String id) {
            NcgLogger.info(host.TAG, "Oaid.getUniSDKId onReday, id = " + id + " uid = " + uid);
            Handler handler = host.handler;
            // With no handler the identifier is only logged and then dropped.
            if (handler != null) {
               handler.post(new Runnable() {
                  @Override
                  public final void run() {
                     AccountManager account = host.account;
                     if (account != null) {
                        account.oaid = id;
                     }

                     account = host.account;
                     if (account != null) {
                        account.trackEvent("FLERKEN_launch_app", null);
                     }

                     DevicesUtils.setOaid(id);
                     PluginAccountHandler owner = host;
                     // The page-view heartbeat is first posted on the same handler one minute
                     // after the identifier arrives.
                     PageViewHeartbeat heartbeat = new PageViewHeartbeat(owner);
                     Handler delayedHandler = owner.handler;
                     if (delayedHandler != null) {
                        delayedHandler.postDelayed(heartbeat, 60000L);
                     }

                  }
               });
            }
         }
      };

      Context helperContext = OaidHelper.context;
      FallbackStringCallback resultHandler = new FallbackStringCallback(uniSdkIdCallback);
      GaidResultListener resultListener = new GaidResultListener(resultHandler);
      // A listener is queued only while the fetch is unfinished, and this is checked under the
      // fetcher's lock.
      synchronized (GaidFetcher.lock) {
         if (!GaidFetcher.finished) {
            GaidFetcher.pendingListeners.add(resultListener);
         }
      }
      SharedPreferences prefs = GaidFetcher.prefs;
      String cachedGaid;
      if (prefs != null) {
         cachedGaid = prefs.getString("cached_gaid", null);
      } else {
         cachedGaid = null;
      }
      // A non-blank cached value answers the callback immediately on this thread; a missing, empty
      // or blank one starts a fetch.
      if (cachedGaid != null && !StringUtils.isBlank(cachedGaid)) {
         resultHandler.onResult(cachedGaid);
      } else {
         GaidFetcher fetcher = new GaidFetcher(helperContext, null);
         Thread thread = new Thread(fetcher);
         // Prefs are opened only on this cache-miss path, so a first run finds them null above and
         // always starts the fetch thread.
         if (GaidFetcher.prefs == null) {
            GaidFetcher.prefs = helperContext.getSharedPreferences("com_netease_gdpp_oaid_gaid", 0);
         }
         thread.start();
      }

      // The MSA OAID arrives through a separate callback and is only logged and stored in
      // DevicesUtils.
      OaidHelper.INSTANCE.addCallback(new OaidCallback() {
         @Override
         public void onResult(String id) {
            NcgLogger.info(host.TAG, "Oaid.getOaid onReday, id = " + id + " uid = " + uid);
            DevicesUtils.setMsaOaid(id);
         }
      });
   }

   public OaidInitTask(PluginAccountHandler host, String uid) {
      this.host = host;
      this.uid = uid;
   }
}
