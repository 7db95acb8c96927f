/*
 * Shows a left-aligned dialog that offers to install an APK stored under the app's external
 * enhance folder, then reports that the notice was shown. The install button reports a user action
 * and passes that file and the remotely configured package name to MiniUtils.install. The other
 * button's handler is empty.
 */
package com.netease.android.cloudgame.mini

import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.utils.MiniUtils
import com.netease.android.cloudgame.utils.getContextActivity
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.DialogFactory.instance as DialogFactory
import com.netease.ncg.hex.GiftLoginResponse
import com.netease.ncg.hex.MiniGameStartHandler
import com.netease.ncg.hex.RemoteConfig
import java.io.File

internal class MiniDownloadNoticeAction(private val handler: MiniGameStartHandler<*>, private val resp: GiftLoginResponse?) : Function0<Unit> {

    override operator fun invoke() {
        // The !! throws a NullPointerException when the handler's context is null or resolves to
        // no activity, so this action needs a live activity context.
        val dialog = DialogFactory.createLeftAlignedDialog(
                handler.context?.getContextActivity()!!,
                "",
                "\u60a8\u5df2\u4e0b\u8f7d\u6b63\u5f0f\u7248\u6e38\u620f\uff0c\u70b9\u51fb\u5b89\u88c5\u5373\u53ef\u4f53\u9a8c\u6e38\u620f\u5b8c\u6574\u7248\u672c",
                "\u7acb\u5373\u5b89\u88c5",
                "\u7ee7\u7eed\u6e38\u620f",
                { view ->
                    (AppServices.getReporter() as ReporterImpl).reportUserAction("mini_full_package_gamestart_notice_1", null)
                    MiniUtils.install(handler.context,
                            File(CGApp.getApplication().getExternalFilesDir(null)?.absolutePath + File.separator + "enhance", "cg_mini_game_apk"), RemoteConfig.getApkPackage())
                },
                { view ->
                }
        )
        // Touching outside the dialog does not dismiss it, so it stays on screen until a button or
        // other dismissal closes it.
        dialog.cancelableOnTouch = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        (AppServices.getReporter() as ReporterImpl).reportUserV2(ReportLevel.NORMAL, "mini_full_package_gamestart_notice", null)
    }
}
