/*
 * Shows a non-cancelable dialog that follows a full-package download through a DownloadController
 * and lets the user leave full-speed mode or retry after a failure. onCreate builds the views,
 * registers the dialog as a download listener and as an activity lifecycle observer, sets the
 * full-speed flags and posts FullSpeedModeEvent(true); onDismiss undoes the listener, observer and
 * event. The listener callbacks map to status bytes: 1 waiting, 2 downloading, 3 paused, 4
 * complete, 5 error, 6 installed. updateUI restyles the dialog or dismisses it for those bytes.
 * The progress bar runs on a 0–1000 scale, and its label shows a tenth of that as a percentage.
 */
package com.netease.android.cloudgame.gaming.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.plugin.export.interfaces.DownloadSpaceType
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil
import com.netease.android.cloudgame.utils.MiniUtils
import com.netease.android.cloudgame.utils.dp
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.setOnClickFastListener as onClick
import com.netease.android.cloudgame.utils.getAppColor as res2Color
import com.netease.android.cloudgame.utils.getAppFormattedString as res2FormatString
import com.netease.android.cloudgame.utils.getAppString as res2String
import com.netease.android.cloudgame.utils.visible
import com.netease.ncg.hex.ActivityUtils
import com.netease.ncg.hex.BusRegistry
import com.netease.ncg.hex.CallOnClickListener
import com.netease.ncg.hex.Callback2
import com.netease.ncg.hex.ConfirmDialog
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.EventBusImpl
import com.netease.ncg.hex.GamingDialogFullSpeedNetworkDownloadBinding
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.MiniDownloadData
import com.netease.ncg.hex.MiniDownloader.DownloadController
import com.netease.ncg.hex.MiniDownloader.DownloadListener
import com.netease.ncg.hex.MiniDownloader.MiniDownloadHandler
import com.netease.ncg.hex.MiniReporters
import com.netease.ncg.hex.NetworkHelper
import com.netease.ncg.hex.RemoteConfig
import com.netease.ncg.hex.SpUtil
import android.graphics.drawable.ColorDrawable
import java.text.DecimalFormat

/**
 * The status byte, the initial progress and the remaining byte count are seeds that the listener
 * callbacks overwrite. The initial downloadByteLen is scaled by 10 in onCreate, so it is read as a
 * percentage.
 */
class FullSpeedDownloadDialog(
    activity: Activity,
    private var status: Byte,
    private var downloadByteLen: Int,
    private var leftByteLen: Long,
    private val miniDownload: DownloadController,
    private val miniDownloadData: MiniDownloadData,
    private val onDismissCallback: (() -> Unit)?
) :
    CustomDialog(activity, com.netease.android.cloudgame.commonui.R.style.AppTheme_DialogTheme),
    DownloadListener, LifecycleObserver {

    /**
     * Assigned only in onCreate, so updateUI and updateDownloadByteLen must not run before the
     * dialog is created.
     */
    private lateinit var binding: GamingDialogFullSpeedNetworkDownloadBinding

    /**
     * Null when the host activity is not a LifecycleOwner, and then onLifecycleResume is never
     * registered.
     */
    private val activityLifecycle: Lifecycle?

    private val downloadSpaceType: DownloadSpaceType = PatchUtil.fetchDownloadSpaceType()

    /** 下载错误码 */
    private var errorCode: Int = 0

    init {
        activityLifecycle = (this.activity as? LifecycleOwner)?.lifecycle
    }

    /**
     * Written as true on every onCreate and never cleared in this class.
     */
    private val HAS_ENTER_FULL_SPEED_DOWNLOAD_MODE = "has_enter_full_speed_download_mode"

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = inflateBinding(layoutInflater)
        contentView = binding.root
        contentParams = FrameLayout.LayoutParams(343.dp, FrameLayout.LayoutParams.WRAP_CONTENT)
        background = ColorDrawable(R.color.white.res2Color())
        cornerRadius = 16.dp
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)

        Logger2.info("FullSpeedDownloadDialog", "onCreate, $status, $downloadByteLen, $leftByteLen")

        // Per-mille scale. For example, 500 on the bar shows as 50 in the label.
        binding.progressBar.max = 1000

        binding.exitFullSpeedDownloadBtn1.onClick {
            //点击失败重试
            if (status.toInt() == 5) {
                // Error code 4 restarts through startDownload with both flags true and resets the
                // bar to zero. Any other error resumes, after a confirmation prompt when on mobile
                // data.
                if (errorCode == 4) {
                    miniDownload.startDownload(activity, miniDownloadData, true, true)
                    updateDownloadByteLen(0)
                } else if (NetworkHelper.isMobileConnected()) {
                    val downloadExecuter = Callback2 {
                        miniDownload.resumeDownload()
                    }
                    val df = DecimalFormat("#.##")
                    // Converts the remaining bytes to binary gigabytes with up to two decimals, so
                    // 1610612736 bytes becomes "1.5GB". leftByteLen is only as fresh as the last
                    // onDownloadProgress call.
                    var sizeGb = df.format(leftByteLen / 1073741824.0).toString()
                    sizeGb += "GB"

                    var content = activity.getString(R.string.gaming_download_by_mobile_data_prompt)
                    content += sizeGb
                    // Colors only the appended size, which is the last sizeGb.length characters of
                    // the message.
                    val mSpannable = ActivityUtils.buildColorSpan(
                        content, content.length - sizeGb.length, sizeGb.length,
                        CGApp.getRes().getColor(R.color.common_dialog_foreground_color)
                    )
                    val okText = CGApp.getRes().getString(R.string.common_ok)
                    val cancelText = CGApp.getRes().getString(R.string.common_cancel)

                    val confirmDialog = ConfirmDialog(activity)
                    confirmDialog.messageText = mSpannable
                    confirmDialog.sureText = okText
                    confirmDialog.sureListener = CallOnClickListener(downloadExecuter)
                    confirmDialog.cancelBtnColor = -1
                    confirmDialog.cancelText = cancelText
                    // Cancel just closes the prompt and leaves the download in the error state.
                    confirmDialog.cancelListener = null
                    confirmDialog.create()
                    confirmDialog.show()

                } else {
                    miniDownload.resumeDownload()
                }
            } else {
                // In every status except error, this button exits full-speed mode by dismissing
                // the dialog.
                dismiss()
            }
        }
        binding.exitFullSpeedDownloadBtn2.onClick {
            dismiss()
        }

        binding.contentTv.text = RemoteConfig.getString(
            "mini",
            "full_speed_download_text",
            com.netease.android.cloudgame.plugin.R.string.general_full_speed_download_info.res2String()
        )

        // Draws the seeded progress before any listener callback can arrive.
        updateDownloadByteLen(downloadByteLen * 10)
        // Registered after the first draw and removed in onDismiss, so progress callbacks only
        // ever reach a dialog that has views.
        miniDownload.addListener(this@FullSpeedDownloadDialog)

        // 通知小窗已经进入完整包下载
        SpUtil.INSTANCE.putBooleanNoContext(HAS_ENTER_FULL_SPEED_DOWNLOAD_MODE, true)
        (miniDownload as? MiniDownloadHandler)?.setFullSpeedMode(true)
        (BusRegistry.bus as EventBusImpl).post(FullSpeedModeEvent(true))

        // Restarts work according to the seeded status. Waiting goes through onDownloadWaiting,
        // paused resumes, and error repeats the retry logic without the mobile-data prompt. Other
        // statuses wait for callbacks.
        when (status.toInt()) {
            1 -> onDownloadWaiting()
            3 -> miniDownload.resumeDownload()
            5 -> {
                if (errorCode == 4) {
                    miniDownload.startDownload(activity, miniDownloadData, true, true)
                    updateDownloadByteLen(0)
                } else {
                    miniDownload.resumeDownload()
                }
            }
        }

        activityLifecycle?.addObserver(this)
    }

    /**
     * Binds each required view in turn. missingId always holds the id being looked up, so the
     * exception names the first view that is absent from the layout.
     */
    private fun inflateBinding(inflater: LayoutInflater): GamingDialogFullSpeedNetworkDownloadBinding {
        val view = inflater.inflate(R.layout.gaming_dialog_full_speed_network_download, null, false)
        // 记录当前查找的 view id，找不到时用于报错
        var missingId = R.id.content_tv
        val contentTv = view.findViewById<TextView>(missingId)
        if (contentTv != null) {
            missingId = R.id.exit_full_speed_download_btn_1
            val exitBtn1 = view.findViewById<Button>(missingId)
            if (exitBtn1 != null) {
                missingId = R.id.exit_full_speed_download_btn_2
                val exitBtn2 = view.findViewById<ImageView>(missingId)
                if (exitBtn2 != null) {
                    missingId = R.id.progress_bar
                    val progressBar = view.findViewById<ProgressBar>(missingId)
                    if (progressBar != null) {
                        missingId = R.id.progress_tv
                        val progressTv = view.findViewById<TextView>(missingId)
                        if (progressTv != null) {
                            missingId = R.id.title_tv
                            val titleTv = view.findViewById<TextView>(missingId)
                            if (titleTv != null) {
                                return GamingDialogFullSpeedNetworkDownloadBinding(
                                    view as ConstraintLayout, contentTv, exitBtn1, exitBtn2,
                                    progressBar, progressTv, titleTv
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs each time the host activity resumes while this observer is registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        Logger2.info("FullSpeedDownloadDialog", "lifecycle resume, $status")
        when (status.toInt()) {
            5, 3 -> {
                // Resumes a paused download, or a failed one when patch download is not in use. A
                // failed patch download stays failed until the user retries.
                if (!usePatchDownload() || status.toInt() != 5) {
                    miniDownload.resumeDownload()
                }
            }
            4, 6 -> {
                // After a return to the app, an installed package closes the dialog as status 6
                // and a finished file closes it as status 4. If neither holds, the file or app is
                // gone and the dialog is cancelled.
                if (MiniUtils.isPackageInstalled(context, miniDownloadData.appId)) {
                    updateUI(6)
                } else if (miniDownload.isDownloaded()) {
                    updateUI(4)
                } else {
                    Logger2.info("FullSpeedDownloadDialog", "maybe uninstall or delete file")
                    cancel()
                }
            }
        }
    }

    /**
     * 下载错误码
     */
    override fun onDownloadError(code: Int, message: String?) {
        Logger2.info("FullSpeedDownloadDialog", "download error, code:$code, message:$message")
        // Stored before updateUI so the retry button sees the latest code.
        this.errorCode = code
        updateUI(5)
    }

    override fun onInstall() {
        updateUI(6)
    }

    override fun onDownloadComplete() {
        val event = MiniReporters.getReporter() as ReporterImpl
        event.report("mini_full_speed_download_complete")
        updateUI(4)
    }

    override fun onDownloadProgress(downloadedByteLen: Long, totalByteLen: Long) {
        updateUI(2)
        // Progress is drawn only when the total is known, but the status still switches to
        // downloading.
        if (totalByteLen > 0L) {
            updateDownloadByteLen(downloadedByteLen, totalByteLen)
            leftByteLen = totalByteLen - downloadedByteLen
        }
    }

    override fun onDownloadResume() {
        updateUI(2)
    }

    override fun onDownloadStart(data: MiniDownloadData?) {
        updateUI(2)
    }

    override fun onDownloadPause(downloadedByteLen: Long, totalByteLen: Long) {
        updateUI(3)
    }

    /**
     * If the file already exists, the dialog closes as complete. Otherwise the download starts and
     * the bar is seeded from saved progress.
     */
    override fun onDownloadWaiting() {
        if (miniDownload.isDownloaded()) {
            updateUI(4)
        } else {
            updateUI(1)

            miniDownload.startDownload(context, miniDownloadData, /* isFullDownload = */ false, /* userClick = */ true)
            val total: Long
            val downloaded: Long
            if (usePatchDownload()) {
                // Patch mode takes the total from element 1 of the download sizes and the done
                // amount from the patch progress.
                total = PatchUtil.getDownloadSizes(miniDownloadData.downloadUrl)[1]
                downloaded = PatchUtil.getPatchProgress()
            } else {
                total = CGApp.getApp().getSharedPreferences("content_length_file", Context.MODE_PRIVATE)
                    .getLong(miniDownloadData.downloadUrl, 0L)
                // A missing or non-positive stored length leaves the bar as it was and avoids
                // dividing by zero below.
                if (total <= 0L) {
                    return
                }
                downloaded = miniDownload.getDownloadedLength()
            }
            updateDownloadByteLen(downloaded, total)
        }
    }

    /**
     * The caller's callback runs first, then FullSpeedModeEvent(false) and the unregistering that
     * mirror onCreate.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()

        (BusRegistry.bus as EventBusImpl).post(FullSpeedModeEvent(false))
        miniDownload.removeListener(this@FullSpeedDownloadDialog)
        activityLifecycle?.removeObserver(this)
    }

    /**
     * Calling this with the current status does nothing, so styling changes only on a transition.
     * Statuses 4 and 6 just dismiss.
     */
    private fun updateUI(status: Byte) {
        if (this.status == status) {
            return
        }

        Logger2.info("FullSpeedDownloadDialog", "update download status: $status")
        this.status = status

        binding.apply {
            when (status.toInt()) {
                4 ->
                    dismiss()
                6 ->
                    dismiss()
                5 -> {
                    progressTv.text = R.string.general_full_speed_error.res2String()
                    progressTv.setTextColor(0xFFFF3B30.toInt())

                    progressBar.progressDrawable =
                        activity.getDrawable(R.drawable.enhance_upgrade_error_progress_bar_bg)

                    exitFullSpeedDownloadBtn1.setText(R.string.general_full_speed_retry)

                    exitFullSpeedDownloadBtn2.visible()
                }
                else -> {
                    // Rebuilds the label from the bar's current value, because the status can
                    // change without a new byte count.
                    progressTv.text =
                        R.string.general_full_speed_progress_info.res2FormatString(progressBar.progress / 10)
                    progressTv.setTextColor(0xFF42C1FC.toInt())

                    progressBar.progressDrawable =
                        activity.getDrawable(R.drawable.enhance_upgrade_progress_bar_bg)

                    exitFullSpeedDownloadBtn1.setText(R.string.general_exit_full_speed)

                    exitFullSpeedDownloadBtn2.gone()
                }
            }
        }
    }

    /**
     * Converts bytes to per-mille and clamps it to 0–999, so the bar never looks full before
     * completion. For example, 750 MB of 1000 MB gives 750, shown as 75.
     */
    private fun updateDownloadByteLen(downloadedByteLen: Long, totalByteLen: Long) {
        updateDownloadByteLen(
            (downloadedByteLen * 1000 / totalByteLen).coerceAtMost(999L).coerceAtLeast(0L)
                .toInt()
        )
    }

    private fun updateDownloadByteLen(byteLen: Int) {
        binding.apply {
            progressBar.progress = byteLen
            progressTv.text = R.string.general_full_speed_progress_info.res2FormatString(byteLen / 10)
        }
    }

    /**
     * Patch download needs both an allowed space type, fetched once at construction, and the
     * global patch switch.
     */
    private fun usePatchDownload(): Boolean {
        return PatchUtil.isSpaceTypeAllowed(downloadSpaceType) && PatchUtil.isPatchEnabled()
    }

    /**
     * Posted on the shared bus, true when the dialog is created and false when it is dismissed.
     */
    class FullSpeedModeEvent(val enabled: Boolean)
}
