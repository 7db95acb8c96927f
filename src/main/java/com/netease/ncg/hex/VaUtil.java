/*
 * Wraps the GameSdkApi service from ServiceLocator and treats its isLoggedIn as readiness.
 * isInstalled, installPackage and requestLaunch each check readiness first. installPackage and
 * requestLaunch answer (false, -1) when the service is not ready, and disableMergeInstall stores a
 * flag through SpUtil.
 */
package com.netease.ncg.hex;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

public final class VaUtil {

    public static volatile boolean mergeDisabled;

    @AnyThread
    public static boolean isInstalled(@NonNull String packageName) {
        if (packageName == null) {
            Preconditions.throwParamNull("packageName");
            throw null;
        }
        // isAvailable is queried only when the service is ready; otherwise the answer is false.
        return isVaReady() && ServiceLocator.get(GameSdkApi.class).isAvailable(packageName);
    }

    /**
     * Install a package through VA
     * @param context Context
     * @param packageName Packet name
     * @param result Callback
     */
    public static void installPackage(
            @NonNull Context context, @NonNull String packageName, GameSdkApi.ResultCallback result) {
        if (context == null) {
            Preconditions.throwParamNull("context");
            throw null;
        }

        if (packageName == null) {
            Preconditions.throwParamNull("packageName");
            throw null;
        }

        if (isVaReady()) {
            ServiceLocator.get(GameSdkApi.class).authenticate(context, packageName, result);
        } else if (result != null) {
            // When the service is not ready, a null result gets no callback at all.
            result.onResult(false, -1);
        }
    }

    /**
     * Disable merged installation
     */
    public static void disableMergeInstall() {
        NcgLogger.info("VAUtil", "disableMergeInstall");
        // The flag is stored under va_2_install_failed; mergeDisabled is not touched here.
        SpUtil.INSTANCE.putBooleanNoContext("va_2_install_failed", true);
    }

    public static boolean isVaReady() {
        return ServiceLocator.get(GameSdkApi.class).isLoggedIn();
    }

    public static void requestLaunch(String address, GameSdkApi.ResultCallback resultCallback) {
        // When the service is not ready, the callback gets (false, -1) and no token is requested.
        if (!isVaReady()) {
            if (!isVaReady()) {
                resultCallback.onResult(false, -1);
                return;
            }
            mergeDisabled = true;
        }
        ServiceLocator.get(GameSdkApi.class).requestToken(address, resultCallback);
    }

}
