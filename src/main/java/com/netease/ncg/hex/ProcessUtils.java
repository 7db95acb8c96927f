/*
 * Identifies which process of the app the code runs in and caches the answers in static fields.
 * The process name comes from the platform API on Android P and later, else from ActivityThread by
 * reflection, else from the running process list. The part after the first colon then drives the
 * remote and va_core checks, while the main check compares the full name to the package name.
 * Caches are filled on first use without locking, and an empty process name is not cached as a
 * suffix. killProcess finishes tracked activities before killing its own pid.
 */
package com.netease.ncg.hex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.android.cloudgame.application.CGApp;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * 进程工具类
 */
public class ProcessUtils
{
    public static String processNameCache = null;
    public static String processSuffixCache = null;
    public static Boolean mainProcessCache = null;
    public static Boolean remoteProcessCache = null;
    public static Boolean vaCoreProcessCache = null;
    public static Boolean sandboxProcessCache = null;

    /**
     * 获取进程名称
     */
    public static String getProcessName()
    {
        // Application.getProcessName exists only from API 28, so older devices fall through to the
        // other lookups.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        try {
            // Reflective call to a static framework method. Any failure is swallowed and falls
            // through to the process list lookup.
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method m = activityThread.getDeclaredMethod("currentProcessName");
            return (String) m.invoke(null);
        } catch (Exception e) {
            // ignore
        }

        // As a last resort, running processes are scanned for this pid. An empty string is
        // returned when the list is null or empty, has no match, or the call throws.
        int pid = android.os.Process.myPid();
        try {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = ((ActivityManager)CGApp.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningAppProcessInfoList != null && !runningAppProcessInfoList.isEmpty()) {
                Iterator iterator = runningAppProcessInfoList.iterator();

                ActivityManager.RunningAppProcessInfo appProcessInfo;
                do {
                    if (!iterator.hasNext()) {
                        return "";
                    }

                    appProcessInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
                } while(appProcessInfo.pid != pid);

                return appProcessInfo.processName;
            } else {
                return "";
            }
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * 是否为主进程、remote 进程或 va_core 进程
     */
    public static boolean isVaCore() {
        // Main and remote processes also count as true here, so the va_core suffix is checked only
        // for other processes.
        if (isMainProcess() || isRemoteProcess()) {
            return true;
        }

        if (vaCoreProcessCache == null) {
            // An empty suffix compares unequal, so it caches false.
            vaCoreProcessCache = getProcessSuffix().equals("va_core");
        }

        return vaCoreProcessCache ? true : false;
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess()
    {
        if (mainProcessCache != null) {
            return mainProcessCache.booleanValue();
        }

        String packageName = CGApp.getApplication().getPackageName();
        // The name is cached separately, so later calls do not repeat the lookup.
        if (processNameCache == null) {
            processNameCache = getProcessName();
        }

        // The main process name must equal the package name exactly. For example, pkg:remote is
        // not main.
        mainProcessCache = packageName.equals(processNameCache) ? true : false;
        return mainProcessCache.booleanValue();
    }

    /**
     * 获取进程名称的后缀
     */
    public static String getProcessSuffix()
    {
        if (processSuffixCache != null) {
            return processSuffixCache;
        }

        String processName = getProcessName();
        // An empty name returns without caching, so a later call can look it up again.
        if (TextUtils.isEmpty(processName)) {
            return "";
        }

        String split = ":";
        String suffix = "";
        // Only the first colon splits. For example, pkg:remote gives remote, while a name with no
        // colon gives an empty suffix that is cached.
        int index = processName.indexOf(split);
        if (index >= 0) {
            suffix = processName.substring(index + 1);
        }

        processSuffixCache = suffix;
        return suffix;
    }

    /**
     * 是否为 remote 进程
     */
    public static boolean isRemoteProcess()
    {
        if (remoteProcessCache != null) {
            return remoteProcessCache.booleanValue();
        }

        // The suffix must be exactly remote, so an empty suffix caches false.
        remoteProcessCache = getProcessSuffix().equals("remote") ? true : false;
        return remoteProcessCache.booleanValue();
    }

    public static void killProcess() {
        try {
            // Tracked activities are finished first, then this process is killed. Any exception is
            // only logged.
            ForegroundTracker.INSTANCE.finishAllActivities();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        } catch (Exception e) {
            Logger2.printThrowableStack(e);
        }
    }
}
