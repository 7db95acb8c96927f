/*
 * Starts up the application in each of its processes. attachBaseContext publishes the application
 * and a main-thread handler, then registers plugin classes by name with PermissionManager, some of
 * them only in the main process. onCreate then branches on the process kind: the VA core process
 * starts crash monitoring and ARouter, the main process starts login and privacy-dependent setup,
 * and the remote process turns off WebView. Every process then initialises profiling and the
 * GameSdkApi plugin. Sandbox processes, recognised from the process name suffix, go on to
 * configure crash reporting.
 */
package com.netease.android.cloudgame;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.ViewTarget;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl;
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil;
import com.netease.android.cloudgame.utils.StorageUtil;
import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.dwrgminicg.R;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.ActivityInterceptorModule;
import com.netease.ncg.hex.AppComponent;
import com.netease.ncg.hex.AppConfig;
import com.netease.ncg.hex.AppCore;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.BaseApplication;
import com.netease.ncg.hex.CmProfiler;
import com.netease.ncg.hex.CrashMonitor;
import com.netease.ncg.hex.GameSdkApi;
import com.netease.ncg.hex.GameServiceApi2;
import com.netease.ncg.hex.GamingPlugin;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.GiftPackService;
import com.netease.ncg.hex.ImageViewModule;
import com.netease.ncg.hex.IoUtils;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MiniGameInstaller;
import com.netease.ncg.hex.MpayLoginPlugin;
import com.netease.ncg.hex.NoopRuntimeListener;
import com.netease.ncg.hex.PayDialogDelegate;
import com.netease.ncg.hex.PermissionManager;
import com.netease.ncg.hex.PermissionRequester;
import com.netease.ncg.hex.PluginAccountHandler;
import com.netease.ncg.hex.PluginAccountManager;
import com.netease.ncg.hex.ProcessUtils;
import com.netease.ncg.hex.PushPlugin;
import com.netease.ncg.hex.SpBlockHelper;

public class CloudGameApplication extends BaseApplication {
    public volatile AppComponent component = null;
    public AppConfig appConfig;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // These globals are set right after super.attachBaseContext and before any logging or
        // plugin registration below.
        CGApp.application = this;
        CGApp.mainHandler = new Handler(Looper.getMainLooper());
        AppServices.setApplication(this);
        AccountPrefUtil.getInstance().initLog();
        Logger2.infoTagged("CloudGameApplication", "attach", ProcessUtils.getProcessName());
        // The handler hook is queued with runWhenIdle rather than run here, and only in the VA
        // core process on API levels below 26.
        if (ProcessUtils.isVaCore() && Build.VERSION.SDK_INT < 26) {
            CGApp.runWhenIdle(SpBlockHelper::hookActivityThreadHandler);
        }
        // The named registrations and the login plugin lookup happen only in the main process.
        if (ProcessUtils.isMainProcess()) {
            PermissionManager.register("push", PushPlugin.class);
            PermissionManager.register("account", PluginAccountManager.class);
            PermissionManager.register("gaming", GamingPlugin.class);
            PermissionManager.register("image", ImageViewModule.class);
            PermissionManager.register("flerken", PluginAccountHandler.class);
            PermissionManager.register("permission", PermissionRequester.class);
            PermissionManager.register("link", NoopRuntimeListener.class);
            PermissionManager.register("pay", PayDialogDelegate.class);
            PermissionManager.register("login", MpayLoginPlugin.class);
            PermissionManager.register("protocol", ActivityInterceptorModule.class);
            PermissionManager.register("gift", GiftPackService.class);
            PermissionManager.get(GameServiceApi2.class);
        }
        // "va" is registered in every process and looked up by name. If the class is absent, the
        // stack is logged and startup continues without it; "patch" below works the same way, only
        // when patching is enabled. MiniGameInstaller (the GameSdkApi) is the "va" plugin until a
        // class of that name replaces it.
        PermissionManager.register("va", MiniGameInstaller.class);
        try {
            Class<?> vaClass = Class.forName("com.netease.ncg.hex.ul0");
            PermissionManager.register("va", vaClass);
        } catch (ClassNotFoundException e) {
            Logger2.printThrowableStack(e);
        }
        if (PatchUtil.isPatchEnabled()) {
            try {
                Class<?> patchClass = Class.forName("com.netease.android.cloudgame.plugin.patch.PluginPatch");
                PermissionManager.register("patch", patchClass);
            } catch (ClassNotFoundException e) {
                Logger2.printThrowableStack(e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info(CloudGameApplication.class.getSimpleName(), "onCreate");
        if (ProcessUtils.isVaCore()) {
            if (CrashMonitor.versionSupported) {
                CrashMonitor.INSTANCE.start(this);
            }
            ARouter.init(this);
        }
        if (ProcessUtils.isMainProcess()) {
            try {
                ViewTarget.setTagId(R.id.image_tag_id);
            } catch (IllegalArgumentException ex) {
                // 可能已设置过 tag id，此处忽略
            }
            // Login starts here for the main process, before privacy agreement is checked; the
            // GameServiceApi2 lookup follows it.
            PermissionManager.get(PluginAccountManager.class).login(AppCore.INSTANCE, true);
            PermissionManager.get(GameServiceApi2.class);
            LoginImpl login = LoginImpl.M_PAY;
            if (login != LoginImpl.M_PAY) {
                PermissionManager.get(GameServiceApi2.class).initSdk(this);
            }
            // Privacy-dependent startup runs when the user has agreed to the privacy terms or is
            // already logged in; with neither, AppCore.onPrivacyAgree is not called here.
            if (GamingUtils.isPrivacyAgreed(this)
                    || AccountPrefUtil.getInstance().isLoggedIn()) {
                AppCore.INSTANCE.onPrivacyAgree();
            }
            StorageUtil.INSTANCE.clearCache();
        }
        if (ProcessUtils.isRemoteProcess()) {
            // On Android 9 and later the remote process disables WebView, and the platform then
            // throws on any later WebView use in that process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.disableWebView();
            }
        }

        // Profiling and GameSdkApi initialisation run in every process, before the sandbox check
        // can return early.
        CmProfiler.init();

        PermissionManager.get(GameSdkApi.class).init(this);

        // 沙盒进程判断结果缓存在 ProcessUtils 中
        Boolean sandBoxProcess = ProcessUtils.sandboxProcessCache;
        if (sandBoxProcess == null) {
            sandBoxProcess = ProcessUtils.getProcessSuffix().startsWith("p")
                    && TextUtils.isDigitsOnly(ProcessUtils.getProcessSuffix().substring(1));
            ProcessUtils.sandboxProcessCache = sandBoxProcess;
        }
        if (!sandBoxProcess) return;

        //初始化一次 CrashMonitor
        if (CrashMonitor.versionSupported) {
            CrashMonitor.INSTANCE.start(this);
        }
        // The crash user id comes from the stored account uid.
        CrashMonitor.INSTANCE.setUserId(AccountPrefUtil.getInstance().getUid());

        //沙盒进程初始化 CrashSdk
        CrashMonitor.INSTANCE.start(this);
        // The agreement step needs privacy consent and runs only while CrashMonitor.enabled is
        // false; the flag is set first, so a later pass skips it.
        if (GamingUtils.isPrivacyAgreed(this) && !CrashMonitor.enabled) {
            CrashMonitor.enabled = true;
            if (CrashMonitor.versionSupported) {
                // shouldDeferAgreement chooses between CrashMonitor's own agreement call and
                // calling NTCrashHunterKit directly, where any Throwable is swallowed so startup
                // continues.
                if (CrashMonitor.INSTANCE.shouldDeferAgreement()) {
                    CrashMonitor.INSTANCE.throughUserAgreement(this);
                } else {
                    try {
                        NTCrashHunterKit.sharedKit().throughUserAgreement();
                    } catch (Throwable e) {
                        // 忽略异常
                    }
                }
            }
            // This log line runs whenever the agreement block is entered, including when
            // versionSupported is false and nothing was called.
            Logger2.infoTagged("CrashMonitor", "throughUserAgreementSync", CrashMonitor.versionSupported);
        }
    }
}
