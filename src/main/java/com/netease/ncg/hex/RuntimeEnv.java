/*
 * Holds the process-wide server environment and builds API URLs from it. The config is fixed at
 * class load from system properties, and the static block then creates the singleton. Both
 * instance and static helpers prepend config.apiUrl to a path, and the H5 cookie is read for
 * config.h5Url.
 */
package com.netease.ncg.hex;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RuntimeEnv {
   /**
    * Environment read from the system properties ncg.h5Url, ncg.apiUrl and ncg.pushUrl, each
    * defaulting to the fixed URL below. Every URL helper below prefixes config.apiUrl, and the
    * cookie lookup reads config.h5Url.
    */
   public static final RuntimeEnv.EnvConfig config = new RuntimeEnv.EnvConfig("from properties", System.getProperty("ncg.h5Url", "https://web.gaming.example"), System.getProperty("ncg.apiUrl", "https://api.gaming.example"), System.getProperty("ncg.pushUrl", "wss://api.gaming.example/push/ws"));
   public static RuntimeEnv INSTANCE;
   /** The game's download page, from the system property ncg.downloadPageUrl. */
   public static final String downloadPageUrl = System.getProperty("ncg.downloadPageUrl", "https://download.example/index.html#/download");

   /**
    * The API base is joined before formatting, so the path's format specifiers are filled from the
    * arguments, e.g. "/user/%s" with "42" gives apiUrl + "/user/42".
    */
   public final String formatApiPath(String format, Object... param) {
      return String.format(config.apiUrl + format, param);
   }

   public final String buildApiUrl(String path) {
      StringBuilder builder = new StringBuilder();
      builder.append(config.apiUrl);
      builder.append(path);
      return builder.toString();
   }

   public static String formatApiUrl(String path, Object... args) {
      return String.format(config.apiUrl + path, args);
   }

   @Nullable
   public static String getH5Cookie() {
      try {
         return CookieManager.getInstance().getCookie(config.h5Url);
      } catch (Throwable e) {
         NcgLogger.printErrorStack("RuntimeEnv", e);
         return null;
      }
   }

   static {
      RuntimeEnv instance = new RuntimeEnv();
      INSTANCE = instance;
   }

   public static final class EnvConfig {
      public final String name;
      public final String h5Url;
      public final String apiUrl;
      public final String pushUrl;
      public final boolean isCustomApi;

      @Override
      @NonNull
      public String toString() {
         return String.format("name=[%s], h5=[%s], api=[%s] push=[%s]", this.name, this.h5Url, this.apiUrl, this.pushUrl);
      }

      @Override
      public boolean equals(@Nullable Object obj) {
         // Two configs are equal when their names match, whatever their URLs.
         if (obj instanceof RuntimeEnv.EnvConfig) {
            return ((RuntimeEnv.EnvConfig) obj).name.equals(this.name);
         } else {
            return false;
         }
      }

      public EnvConfig(String name, String h5Url, String apiUrl, String pushUrl) {
         this.name = name;
         this.h5Url = h5Url;
         this.apiUrl = apiUrl;
         this.pushUrl = pushUrl;
         this.isCustomApi = !"https://api.gaming.example".equalsIgnoreCase(apiUrl.trim());
      }
   }
}
