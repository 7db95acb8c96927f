/*
 * Keeps the signed-in account's data in a private SharedPreferences file and turns it into HTTP
 * headers, a session object and a logger setup. getInstance lazily creates one shared instance on
 * the application context, and that instance owns the preferences. saveLoginInfo writes the login
 * fields, and the getters read them back, so isLoggedIn, getAuthHeaders and getSession reflect
 * only what was last committed. getAuthHeaders starts from getDefaultHeaders and adds a bearer
 * token, while getSession also passes the encrypted id to native code.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AccountPrefUtil implements PushPersistence {
    /**
     * Created on the first getInstance call; the second null check inside the class lock keeps two
     * racing callers from both constructing an instance.
     */
    public static AccountPrefUtil instance;
    public SharedPreferences prefs;
    public JsonWrapper session;

    public AccountPrefUtil(Context context) {
        this.prefs = null;
        this.session = null;
        // With a null context prefs stays null, so every getter that reads it needs this
        // constructor to have been given a real context.
        if (context == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("ENHANCE_PUSH_PERSISTENCE", 0);
    }

    public static AccountPrefUtil getInstance() {
        if (AccountPrefUtil.instance == null) {
            synchronized (AccountPrefUtil.class) {
                if (AccountPrefUtil.instance == null) {
                    AccountPrefUtil.instance = new AccountPrefUtil(CGApp.getApplication());
                }
            }
        }
        return AccountPrefUtil.instance;
    }

    public final Map<String, String> getAuthHeaders() {
        // A new map comes from getDefaultHeaders on each call, so adding Authorization never
        // touches another caller's map; with no stored token the value is just "Bearer ".
        Map<String, String> headers = this.getDefaultHeaders();
        headers.put("Authorization", StringUtils.newBuilder("Bearer ").append(this.getToken()).toString());
        return headers;
    }

    public final Map<String, String> getDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String channel = AppInfoUtils.getChannel(CGApp.getApplication());
        // User-Agent is "android NeteaseCloud", then "." plus the channel when there is one, then
        // "/", the display name and a fixed NCGChannel tag; e.g. channel "abc" and name "App" give
        // "android NeteaseCloud.abc/App NCGChannel(dwrg_mini_mpay)".
        StringBuilder userAgent = StringUtils.newBuilder("android NeteaseCloud").append(TextUtils.isEmpty(channel) ? "" : StringUtils.concat(".", channel)).append("/");
        headers.put("User-Agent", userAgent.append(AppInfoUtils.getAppDisplayName(CGApp.getApplication())).append(" NCGChannel(").append("dwrg_mini_mpay").append(")").toString());
        headers.put("X-Platform", String.valueOf(3));
        headers.put("X-Ver", String.valueOf(AppInfoUtils.getVersionCode()));
        return headers;
    }

    public final String getEncryptedId() {
        // Full_Encrypt wins; EID is read only when Full_Encrypt is missing or empty, and an empty
        // string comes back when neither is set.
        String fullEid = this.prefs.getString("Full_Encrypt", "");
        if (TextUtils.isEmpty(fullEid)) {
            fullEid = this.prefs.getString("EID", "");
        }
        return fullEid;
    }

    public final String getToken() {
        return this.prefs.getString("TOKEN", "");
    }

    public final String getUid() {
        return this.prefs.getString("UID", "");
    }

    public final boolean isLoggedIn() {
        // Both UID and TOKEN must be non-empty; saveLoginInfo stores "" for keys absent from its
        // Bundle, so such a bundle leaves the user logged out.
        return !TextUtils.isEmpty(this.getUid()) && !TextUtils.isEmpty(this.getToken());
    }

    /**
     * Every key is overwritten, with missing Bundle entries stored as "" or false rather than
     * keeping older values; commit writes synchronously, so the getters see the new values once
     * this returns.
     */
    @SuppressLint("ApplySharedPref")
    public final void saveLoginInfo(Bundle mdata) {
        this.prefs.edit().putString("URL", mdata.getString("URL", ""))
            .putString("UID", mdata.getString("UID", ""))
            .putString("TOKEN", mdata.getString("TOKEN", ""))
            .putString("Full_Encrypt", mdata.getString("Full_Encrypt", ""))
            .putBoolean("IS_DEBUG", mdata.getBoolean("IS_DEBUG", false))
            .putBoolean("HAS_REAL_NAME", mdata.getBoolean("HAS_REAL_NAME", false))
            .putString("M_PAY_UID", mdata.getString("M_PAY_UID", ""))
            .putString("GAS_ID", mdata.getString("GAS_ID", "")).commit();
    }

    @Nullable
    public final JsonWrapper getSession() {
        // Returns null when no encrypted id is stored; otherwise it reuses one cached JsonWrapper
        // and calls NativeTools.initTools with the id on every call, not only the first.
        String encryptedID = this.getEncryptedId();
        if (!TextUtils.isEmpty(encryptedID)) {
            if (this.session == null) {
                this.session = new JsonWrapper();
            }
            JsonWrapper session = this.session;
            NativeTools.initTools(encryptedID);
            return session;
        } else {
            return null;
        }
    }

    public void initLog() {
        try {
            String processSuffix = ProcessUtils.getProcessSuffix();
            // The log name is "CloudGame", plus "_" and the process suffix when there is one; e.g.
            // suffix "push" gives "CloudGame_push".
            String logName = "CloudGame".concat(TextUtils.isEmpty(processSuffix) ? "" : ('_' + processSuffix));
            File externalDir = AppCacheDirs.INSTANCE.getLogDir(true);
            Logger2.openLogOnce(CGApp.getApplication().getFilesDir().getAbsolutePath() + "/xlog/", externalDir.getAbsolutePath(), logName);
        } catch (Throwable t) {
            Log.e("XLog XLog init fail", StringUtils.newBuilder(":").append(Log.getStackTraceString(t)).toString());
        }
    }
}
