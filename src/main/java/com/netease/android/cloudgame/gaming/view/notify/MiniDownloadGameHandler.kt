/*
 * Drives a download prompt laid over a FrameLayout. The constructor inflates and attaches it once
 * and collects the root and fourteen child views into a binding. Each show() call then sets
 * visibility, texts, the icon and the button actions from the event and from RemoteConfig. The
 * left button opens the APK URL read from RemoteConfig, the right button opens
 * RuntimeEnv.downloadPageUrl, and quit hands control back through the event's onQuit; both
 * download taps are reported as user actions first. Because show() can run repeatedly on the same
 * views, it registers every click action again on each call.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.setVisibleState
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.GamingMiniDownloadGameBinding
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.ImageLoaderImpl
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.RemoteConfig
import com.netease.ncg.hex.ServiceHolder
import com.netease.ncg.hex.VariantUtils

class MiniDownloadGameHandler(val parent: FrameLayout) {
    /**
     * Log tag used when opening a download link fails.
     */
    val tag = "MiniDownloadGameHandler"

    // view
    val binding: GamingMiniDownloadGameBinding

    init {
        // binding
        val inflater = LayoutInflater.from(parent.context)
        val root: View = inflater.inflate(R.layout.gaming_mini_download_game, parent, false)
        parent.addView(root)
        // a missing view fails the same way a generated view binding does
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Each lookup throws NullPointerException with the resource name if the view is absent,
        // and the root cast below throws if the root is not a FrameLayout.
        val constraintLayout = root.findViewById<ConstraintLayout>(R.id.constraintLayout)
            ?: throw missingView(R.id.constraintLayout)
        val leftBtn = root.findViewById<AppCompatButton>(R.id.gaming_mini_download_game_left_btn)
            ?: throw missingView(R.id.gaming_mini_download_game_left_btn)
        val leftImageView = root.findViewById<ImageView>(R.id.gaming_mini_download_game_left_imageView)
            ?: throw missingView(R.id.gaming_mini_download_game_left_imageView)
        val leftLayout = root.findViewById<ConstraintLayout>(R.id.gaming_mini_download_game_left_layout)
            ?: throw missingView(R.id.gaming_mini_download_game_left_layout)
        val leftText1 = root.findViewById<TextView>(R.id.gaming_mini_download_game_left_text_1)
            ?: throw missingView(R.id.gaming_mini_download_game_left_text_1)
        val leftText2 = root.findViewById<TextView>(R.id.gaming_mini_download_game_left_text_2)
            ?: throw missingView(R.id.gaming_mini_download_game_left_text_2)
        val quit = root.findViewById<LinearLayout>(R.id.gaming_mini_download_game_quit)
            ?: throw missingView(R.id.gaming_mini_download_game_quit)
        val quitText = root.findViewById<TextView>(R.id.gaming_mini_download_game_quit_text)
            ?: throw missingView(R.id.gaming_mini_download_game_quit_text)
        val rightBtn = root.findViewById<Button>(R.id.gaming_mini_download_game_right_btn)
            ?: throw missingView(R.id.gaming_mini_download_game_right_btn)
        val rightImageView = root.findViewById<ImageView>(R.id.gaming_mini_download_game_right_imageView)
            ?: throw missingView(R.id.gaming_mini_download_game_right_imageView)
        val rightLayout = root.findViewById<ConstraintLayout>(R.id.gaming_mini_download_game_right_layout)
            ?: throw missingView(R.id.gaming_mini_download_game_right_layout)
        val rightText1 = root.findViewById<TextView>(R.id.gaming_mini_download_game_right_text_1)
            ?: throw missingView(R.id.gaming_mini_download_game_right_text_1)
        val rightText2 = root.findViewById<TextView>(R.id.gaming_mini_download_game_right_text_2)
            ?: throw missingView(R.id.gaming_mini_download_game_right_text_2)
        val topText = root.findViewById<TextView>(R.id.gaming_mini_download_game_top_text)
            ?: throw missingView(R.id.gaming_mini_download_game_top_text)
        binding = GamingMiniDownloadGameBinding(root as FrameLayout, constraintLayout, leftBtn,
            leftImageView, leftLayout, leftText1, leftText2, quit, quitText,
            rightBtn, rightImageView, rightLayout, rightText1, rightText2, topText)
    }

    /**
     * visible decides the root's visibility and onQuit runs on a quit tap; title and subtitle are
     * optional overrides set after construction, and a null or empty value leaves the current
     * text.
     */
    class MiniDownloadEvent(val visible: Boolean, val onQuit: () -> Unit) {
        var title: String? = null
        var subtitle: String? = null
    }

    fun show(event: MiniDownloadEvent) {
        val url: String
        // The rest of show() runs even when visible is false, so a hidden prompt is still
        // refreshed; only the visible case reports mini_download.
        if (event.visible) {
            binding.root.visibility = View.VISIBLE
            (AppServices.getReporter() as ReporterImpl).reportUserAction("mini_download", null)
        } else {
            binding.root.visibility = View.GONE
        }
        // When VariantUtils.matches(1, 3) is false, the left button gets the same formatted
        // download text that the left label uses below.
        if (!VariantUtils.matches(1, 3)) {
            val text = getAppFormattedString(R.string.common_download_param, getAppString(R.string.config_game_name))
            binding.gamingMiniDownloadGameLeftBtn.text = text
        }
        val url1 = RemoteConfig.getApkDownloadUrl()
        // With an empty APK URL the whole left option is hidden, so its button cannot be tapped
        // with nothing to open.
        binding.gamingMiniDownloadGameLeftLayout.setVisibleState(url1.isNotEmpty())
        // url is fixed here and captured by the click lambda, so a tap opens the URL read at show
        // time even if RemoteConfig changes afterwards.
        url = url1
        binding.gamingMiniDownloadGameLeftBtn.setOnClickFastAction {
            (AppServices.getReporter() as ReporterImpl).reportUserAction("mini_download_1", null)
            try {
                val uri: Uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such
                // as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                parent.context.startActivity(intent)
            } catch (e: Exception) {
                Logger2.printErrorStack(tag, e)
            }
        }
        binding.gamingMiniDownloadGameRightBtn.setOnClickFastAction {
            (AppServices.getReporter() as ReporterImpl).reportUserAction("mini_download_2", null)
            try {
                val uri: Uri = Uri.parse(com.netease.ncg.hex.RuntimeEnv.downloadPageUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                parent.context.startActivity(intent)
            } catch (e: Exception) {
                Logger2.printErrorStack(tag, e)
            }
        }
        binding.gamingMiniDownloadGameQuit.setOnClickFastAction {
            // This handler does not hide the prompt on quit; it only calls onQuit.
            event.onQuit.invoke()
        }
        if (!event.title.isNullOrEmpty()) {
            binding.gamingMiniDownloadGameTopText.text = event.title
        }
        if (!event.subtitle.isNullOrEmpty()) {
            // The quit text is looked up by ID here rather than through
            // binding.gamingMiniDownloadGameQuitText, and the safe call skips the update if the
            // lookup returns null.
            binding.root.findViewById<TextView>(R.id.gaming_mini_download_game_quit_text)?.text = event.subtitle
        }
        // highlightAll takes the full label and the substring to highlight, here the configured
        // game name inside the formatted download text.
        val leftSpannable = GamingUtils.highlightAll(getAppFormattedString(
            R.string.common_download_param, getAppString(R.string.config_game_name)),
            getAppString(R.string.config_game_name))
        val rightSpannable = GamingUtils.highlightAll("下载示例平台", "示例平台")
        binding.gamingMiniDownloadGameLeftText1.text = leftSpannable
        binding.gamingMiniDownloadGameRightText1.text = rightSpannable
        // The icon is loaded only when the "mini"/"apk_game_office_icon" config string is
        // non-null, with mini_ic_launcher passed along; otherwise the image view keeps what it
        // already shows.
        RemoteConfig.getRawString("mini", "apk_game_office_icon")?.let { iconUrl ->
            (ServiceHolder.imageLoader as ImageLoaderImpl).loadImage(parent.context,
                binding.gamingMiniDownloadGameLeftImageView, iconUrl, R.drawable.mini_ic_launcher)
        }
        // The switch defaults to false, and nothing here sets the right layout back to VISIBLE, so
        // once hidden it stays hidden on later calls.
        if (!RemoteConfig.getBoolean("mini", "download_cloud_game_switch", false)) {
            binding.gamingMiniDownloadGameRightLayout.visibility = View.GONE
        }
    }
}
