package com.netease.android.cloudgame.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.view.View
import androidx.annotation.AnyThread
import androidx.core.content.FileProvider
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.plugin.R
import com.netease.ncg.hex.ActivityUtils
import com.netease.ncg.hex.ApkChanneling
import com.netease.ncg.hex.DialogFactory.instance as DialogFactory
import com.netease.ncg.hex.GameSdkApi
import com.netease.ncg.hex.GameStartNoticeClickListener
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.PackageInstallListener
import com.netease.ncg.hex.PackageNameUtils
import com.netease.ncg.hex.RemoteConfig
import com.netease.ncg.hex.VaUtil
import java.io.File

object MiniUtils {

    /**
     * Handles the result of the VaUtil.requestLaunch call that install makes when VaUtil is not
     * ready. On failure, result code 6 only shows the no-space toast; any other failure runs
     * failCallback, or installApk when there is none. On success, the dialog appears unless the
     * remote flag is true, and its confirm button calls launchApp for packageName.
     */
    class InstallCallback(
        private val packageName: String,
        otherPackageName: String,
        private val file: File,
        private val failCallback: (() -> Unit)?,
        private val context: Context
    ) : GameSdkApi.ResultCallback {
        override fun onResult(success: Boolean, resultCode: Int) {
            // Cleared on every result, before branching, so success and failure both leave the
            // flag false.
            VaUtil.mergeDisabled = false
            if (!success) {
                if (resultCode == 6) {
                    ActivityUtils.showToastRes(R.string.general_va_install_no_space)
                } else {
                    if (failCallback == null) {
                        installApk(context, file)
                    } else {
                        failCallback.invoke()
                    }
                }
            } else {
                if (!RemoteConfig.getBoolean(
                        "mini",
                        "complete_package_install_redmine_no_pop_up",
                        false
                    )
                ) {
                    // The dialog needs an activity; if the context has none, a success shows
                    // nothing.
                    val activity = context.getContextActivity()
                    if (activity != null) {
                        val p = DialogFactory.createLeftAlignedDialog(
                            activity,
                            "",
                            "您已安装正式版游戏，是否进入正式版？",
                            "确定",
                            "继续游戏",
                            View.OnClickListener { launchApp(context, packageName) },
                            GameStartNoticeClickListener.dismissClick
                        )
                        // Both settings are needed so that a tap outside cannot close the dialog,
                        // and the user must press one of the two buttons.
                        p.cancelableOnTouch = false
                        p.setCanceledOnTouchOutside(false)
                        p.show()
                    }
                }

            }

        }
    }


    /**
     * Computed once, on first access. It becomes "<external files dir>/enhance", or null when
     * getExternalFilesDir returns null because external storage is unavailable.
     */
    private val apkFilePath = lazy {
        CGApp.getApplicationContext().getExternalFilesDir(null)?.absolutePath?.let { "${it}${File.separator}" }
            ?.let { "${it}enhance" }
    }

    @JvmStatic
    fun installApk(context: Context?, file: File) {
        // A missing file or a null context ends the call with nothing started.
        if (!file.exists() || context == null) return

        // The remote flag "disable_local_edit_channel" set to true skips the whole channel
        // comparison.
        if (!RemoteConfig.getBoolean("mini", "disable_local_edit_channel", false)) {
            val targetChannel = DevicesUtils.getAppChannel(context)
            var apkChannel: String = ""

            try {
                // A failed read is only logged, and apkChannel keeps its initial value.
                apkChannel = ApkChanneling.getChannel(file)
            } catch (e: Exception) {
                Logger2.error("MiniUtils", "checkAndChangeMergeChannel, fail getChannel $e")
            }

            Logger2.info("MiniUtils", "checkAndChangeMergeChannel, targetChannel: $targetChannel, apkChannel: $apkChannel, apkFilePath: ${apkFilePath.value}")

            if (targetChannel != apkChannel) {
                if (!apkFilePath.value.isNullOrEmpty()) {
                    // The copy is written under a fixed name inside the apkFilePath directory; a
                    // changeChannel failure is only logged.
                    val outFile = File(apkFilePath.value, "temp_cg_mini_game_apk")
                    try {
                        ApkChanneling.changeChannel(file, outFile, targetChannel, true, true)
                    } catch (e: Exception) {
                        Logger2.error("MiniUtils", "checkAndChangeMergeChannel, fail changeChannel $e")
                    }

                    Logger2.info("MiniUtils", "checkAndChangeMergeChannel, apkChannel: $apkChannel, ${outFile.length()}")

                }
            }
        }

        Logger2.info("MiniUtils", "defaultInstall, absolutePath = ${file.absolutePath}")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // Android 7.0 以下
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        Uri.parse("file://" + file.path),
                        "application/vnd.android.package-archive"
                    )
                }
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        } else {
            val uri = try {
                Logger2.info("MiniUtils", "defaultInstall, current packageName : ${context.packageName}")
                // FileProvider throws IllegalArgumentException when the authority or the file's
                // location does not match a provider path configured in the manifest.
                FileProvider.getUriForFile(context, PackageNameUtils.getPackageName2(), file)
            } catch (e: IllegalArgumentException) {
                val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
                Uri.fromFile(file)
            } catch (tr: Throwable) {
                Logger2.printErrorStack("MiniUtils", tr)
                return
            }

            try {
                val intent = Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without the read grant, the installer activity could not open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Routes an install. When VaUtil is ready, requestLaunch runs with a listener that falls back
     * on failure. When it is not ready and packageName is this app's own name, or packageName is
     * null, failCallback runs, or installApk when there is no failCallback. Any other name goes to
     * VaUtil with InstallCallback, but only if VaUtil does not already have it installed;
     * otherwise nothing happens.
     */
    @AnyThread
    fun install(
        context: Context?,
        file: File,
        packageName: String? = null,
        failCallback: (() -> Unit)? = null,
    ) {
        if (!file.exists() || context == null) return

        if (VaUtil.isVaReady()) {
            VaUtil.requestLaunch(
                file.absolutePath,
                PackageInstallListener(
                    {
                        // invoke returns Unit, which is non-null, so installApk runs only when
                        // failCallback is null.
                        if (failCallback?.invoke() == null) {
                            installApk(context, file)
                        }
                    },
                    context,
                    packageName
                )
            )
        } else {
            if (context.packageName == packageName) {
                if (failCallback != null) {
                    failCallback.invoke()
                } else {
                    installApk(context, file)
                }
            } else if (packageName != null) {
                if (!VaUtil.isInstalled(packageName)) {
                    VaUtil.requestLaunch(
                        file.absolutePath,
                        InstallCallback(packageName, packageName, file, failCallback, context)
                    )
                }
            } else {
                if (failCallback == null) {
                    installApk(context, file)
                } else {
                    failCallback.invoke()
                }
            }
        }
    }

    /**
     * A package installed outside VaUtil is launched. A package that VaUtil has, while VaUtil is
     * ready, goes to waitThenInstall. In every other case launchApp is still tried, and it does
     * nothing when no launch intent exists.
     */
    fun launchOrInstall(context: Context?, file: File, packageName: String?) {
        val isOtherInstalled = isOtherPackageInstalled(context, packageName)
        if (isOtherInstalled) {
            launchApp(context, packageName)
        } else if (VaUtil.isVaReady() && VaUtil.isInstalled(packageName ?: "")) {
            waitThenInstall(context, file, packageName)
        } else {
            launchApp(context, packageName)
        }
    }

    /**
     * Asks VaUtil to install the package. Only a failure acts: it launches a copy installed
     * outside VaUtil if one exists, and otherwise opens the system installer for file. A success
     * does nothing here.
     */
    fun waitThenInstall(context: Context?, file: File, packageName: String?) {
        if (packageName.isNullOrEmpty()) return

        context?.also { c ->
            run {
                VaUtil.installPackage(c, packageName, object : GameSdkApi.ResultCallback {
                    override fun onResult(success: Boolean, resultCode: Int) {
                        if (!success) {
                            if (isOtherPackageInstalled(context, packageName)) {
                                launchApp(context, packageName)
                            } else {
                                installApk(context, file)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * A package without a launcher activity yields a null intent, so nothing starts.
     * RESET_TASK_IF_NEEDED brings an existing task of that app forward in its reset state.
     */
    fun launchApp(context: Context?, packageName: String?) {
        if (packageName.isNullOrEmpty() || context == null) return
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }?.also(context::startActivity)
    }

    /**
     * Reads this app's own manifest meta-data; a missing key returns an empty string.
     */
    fun getGameApkMd5(): String {
        val appInfo = CGApp.getApplicationContext().packageManager
            .getApplicationInfo(
                CGApp.getApplicationContext().packageName,
                PackageManager.GET_META_DATA
            )

        return appInfo.metaData.getString("game_apk_md5") ?: ""
    }

    @JvmStatic
    fun getGamePackageName(): String {
        val appInfo = CGApp.getApplicationContext().packageManager
            .getApplicationInfo(
                CGApp.getApplicationContext().packageName,
                PackageManager.GET_META_DATA
            )
        return appInfo.metaData.getString("game_package_name") ?: ""
    }

    /**
     * The checks run in order: VaUtil first, then this app's own name returns false, then
     * PackageManager. So a package counts as installed if either VaUtil or the system has it.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        return if (packageName.isNullOrEmpty() || context == null) false
        else if (VaUtil.isInstalled(packageName)) {
            true
        } else if (context.packageName == packageName) {
            false
        } else {
            try {
                context.packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    /**
     * Unlike isPackageInstalled, this skips VaUtil and asks only PackageManager. This app's own
     * package name always returns false.
     */
    fun isOtherPackageInstalled(context: Context?, packageName: String?): Boolean {
        return if (context != null && context.packageName == packageName) {
            false
        } else {
            try {
                context?.packageManager?.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

}
