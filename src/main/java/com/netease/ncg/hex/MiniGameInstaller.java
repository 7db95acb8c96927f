/*
 * Implements the GameSdkApi plugin that installs the mini-game package and keeps its progress in
 * preference flags. requestToken moves installMiniGame to a worker pool. installMiniGame posts a
 * start FlagCount, obtains a library path from the APK stored under cg_mini_game_apk, checks that
 * a required library file exists, and stores ready flags. Back on the UI thread it reports the
 * result and posts a finishing FlagCount. isLoggedIn and isAvailable only read those flags and the
 * merge setting. authenticate acts on the install status: it restarts, switches the launcher alias
 * once, or reports a launch without install.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public final class MiniGameInstaller extends BasePlugin implements GameSdkApi {
    @Override
    public void init(@NonNull Application application) {

    }

    @Override
    public void start() {

    }

    @Override
    public boolean isLoggedIn() {
        // With merging enabled this is always false; otherwise it is true unless the
        // va_2_install_failed flag was stored.
        boolean isMergeEnable = ((Boolean) MergeSettings.mergeEnabled.getValue()).booleanValue();
        if (isMergeEnable) {
            return false;
        }

        boolean isIn = SpUtil.INSTANCE.getBooleanWithDefault("va_2_install_failed", false);
        boolean mergeInstallable = true;
        Logger2.info("VAUtil", "isMergeInstallFailed, " + isIn);
        if (isIn) {
            mergeInstallable = false;
        }
        return mergeInstallable;
    }

    @Override
    public boolean isAvailable(@NonNull String appId) {
        // appId is not consulted; the answer is the va_2_is_installed flag that a successful
        // installMiniGame stores.
        boolean result = SpUtil.INSTANCE.getBooleanWithDefault("va_2_is_installed", false);
        return result;
    }

    @Override
    public void authenticate(@NonNull Context context, @NonNull String appId, @Nullable GameSdkApi.ResultCallback resultCallback) {
        int status = MiniApkUtil.getInstallStatus();
        // The callback receives the raw status first, with success meaning status 0, before any
        // restart or alias switch.
        if (resultCallback != null) {
            resultCallback.onResult(status == 0, status);
        }
        if (status == 0) {
            // Restarts when aliasing is off or already done. Otherwise the flag is stored before
            // the switch, so the alias switch runs at most once per stored preference.
            if (!MiniConfig2.INSTANCE.isAliasEnabled() || SpUtil.INSTANCE.getBooleanWithDefault("alias_has_done", false)) {
                RestartActivity.restart();
                return;
            }
            SpUtil.INSTANCE.putBooleanNoContext("alias_has_done", true);
            Logger2.info("AliasUtils", "realSetAlias");
            Activity activity = ExtFunctionsKt.getActivity(context);
            PackageManager packageManager = activity != null ? activity.getPackageManager() : null;
            if (packageManager != null) {
                ComponentName miniHome = new ComponentName(context, "com.netease.android.cloudgame.activity.HomeActivityAlias");
                // State 1 is COMPONENT_ENABLED_STATE_ENABLED, state 2 is DISABLED, and flag 1 is
                // DONT_KILL_APP. The alias is enabled before the original home activity is
                // disabled, so the two entries are never disabled at the same time.
                packageManager.setComponentEnabledSetting(miniHome, 1, 1);
            }
            if (packageManager != null) {
                ComponentName miniHome2 = new ComponentName(context, "com.netease.android.cloudgame.activity.HomeActivity");
                packageManager.setComponentEnabledSetting(miniHome2, 2, 1);
            }
            return;
        }
        // Any non-zero status is reported as an urgent event carrying that status.
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", Integer.valueOf(status));
        ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.URGENT, "mini_no_install_2_launch", map);
    }

    @Override
    public void exit() {
        MergeSettings.release();
    }

    @Override
    public void requestToken(@NonNull String appId, @Nullable GameSdkApi.ResultCallback resultCallback) {
        // appId is unused. Installation runs on a pool thread, and the callback fires later on the
        // UI thread.
        ThreadPools.INSTANCE.execute2(() -> installMiniGame(resultCallback), null);
    }

    public static void installMiniGame(GameSdkApi.ResultCallback callback) {
        boolean mainApkReady = true;
        VaUtil.mergeDisabled = true;
        // A start FlagCount with state -1 is posted now; the matching end event is posted after
        // the result.
        CGApp.runOnUiThread(() -> {
            ((EventPosterImpl) BusRegistry.poster).post(new FlagCount(true, -1));
        });
        Application application = CGApp.getApplication();
        File mainApk = MiniApkUtil.getApkFile(application, "cg_mini_game_apk");
        // A missing APK, or a path that is not a file, leaves mainApkReady false.
        if (mainApk != null && mainApk.exists() && mainApk.isFile()) {
            String mergeSoPath = MiniApkUtil.copySo(application, mainApk.getAbsolutePath());
            // A null or empty path from copySo counts as failure.
            boolean copySoSuccess = !TextUtils.isEmpty(mergeSoPath);
            Logger2.log("NEApp", "install copySoSuccess", copySoSuccess);
            if (copySoSuccess) {
                String[] libraries = MiniApkUtil.supportedLibraries;
                // With a supported-libraries list, only its last entry is checked; for example, an
                // entry "foo" means <path>/libfoo.so must be ready. With no list, the APK is
                // marked ready without any check.
                if (libraries != null && libraries.length > 0) {
                    MiniApkUtil.hasSupportLibrary = true;
                    StringBuilderUtil.appendAndLog(StringBuilderUtil.of("supportLibrary:"), Arrays.toString(MiniApkUtil.supportedLibraries), "NEApp");
                    String[] currentLibraries = MiniApkUtil.supportedLibraries;
                    String soPathString = mergeSoPath + "/lib" + currentLibraries[currentLibraries.length - 1] + ".so";
                    if (!MiniApkUtil.isSoReady(soPathString)) {
                        Logger2.error("NEApp", "Is the apk correct? dependSO not found", soPathString);
                        mainApkReady = false;
                    } else {
                        SpUtil.INSTANCE.commitBoolean(application, "cg_racoon_apk_ready", true);
                    }
                } else {
                    SpUtil.INSTANCE.commitBoolean(application, "cg_racoon_apk_ready", true);
                }
            } else {
                mainApkReady = false;
            }
        } else {
            mainApkReady = false;
        }
        // Copied into a final local so that the UI-thread lambda can capture it.
        boolean isInstalled = mainApkReady;
        CGApp.runOnUiThread(() -> {
            if (callback != null) {
                // The callback always receives code 0; only the boolean carries success.
                callback.onResult(isInstalled, 0);
            }
            int state = -1;
            // On failure, merge install is disabled and the end event carries -1. On success,
            // va_2_is_installed is stored, which isAvailable reads, and the end event carries 0.
            if (!isInstalled) {
                VaUtil.disableMergeInstall();
            } else {
                SpUtil.INSTANCE.putBooleanNoContext("va_2_is_installed", true);
                state = 0;
            }
            ((EventPosterImpl) BusRegistry.poster).post(new FlagCount(false, state));

        });
    }
}
