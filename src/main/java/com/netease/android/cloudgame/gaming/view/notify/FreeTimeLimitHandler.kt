/*
 * Shows a free-time-limit notice inside a host ViewGroup. The constructor inflates the notice
 * layout into the parent and wraps its text and quit button in a binding. show() starts a GET
 * request for one game's info, and both its success and failure callbacks receive this handler.
 * show() never makes the notice visible itself, and it does nothing unless the root is currently
 * GONE. Link taps in the text come back through onLinkClicked.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.android.cloudgame.enhance.utils.WebViewActivity
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.FreeGameLimitResponse
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.FreeTimeLimitCallback
import com.netease.ncg.hex.FreeTimeLimitErrorCallback
import com.netease.ncg.hex.GameInfoRequest
import com.netease.ncg.hex.LinkSpan
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.SimpleDialogBinding

class FreeTimeLimitHandler(val parent: ViewGroup) : LinkSpan.LinkClickListener {
    val context: Context = parent.context
    @JvmField var binding: SimpleDialogBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating against parent with attachToRoot false supplies the parent's layout params;
        // the view is then added explicitly on the next line.
        val root: View = inflater.inflate(R.layout.gaming_free_time_limit, parent, false)
        parent.addView(root)
        // binding; a missing view fails the same way a generated view binding does
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val htmlText = root.findViewById<TextView>(R.id.html_text) ?: throw missingView(R.id.html_text)
        val quitBtn = root.findViewById<Button>(R.id.quit_btn) ?: throw missingView(R.id.quit_btn)
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        binding = SimpleDialogBinding(root as FrameLayout, htmlText, quitBtn)
    }

    class FreeTimeLimitEvent(
        val gameCode: String,
        val clickListener: View.OnClickListener?)

    fun show(event: FreeTimeLimitEvent) {
        /**
         * Any state other than GONE, whether VISIBLE or INVISIBLE, counts as already showing, so
         * repeated calls send no second request.
         */
        if (binding.rootView.visibility != View.GONE) {
            return
        }

        // init UI
        binding.button.setOnClickFastAction {
            // Hide first, then forward the tap; if the event's listener is null, the tap only
            // hides the notice.
            binding.rootView.visibility = View.GONE
            event.clickListener?.onClick(it)
        }

        // request game info
        val url = ApiConfig.formatApiUrl(String.format("/api/v2/games/%s", event.gameCode))
        val request = object : SimpleHttp.GetRequest<FreeGameLimitResponse>(url) {}
        request.successCallback = FreeTimeLimitCallback(this)
        request.failureCallback = FreeTimeLimitErrorCallback(this)
        request.execute()
    }

    override fun onLinkClicked(v: View?, url: String?) {
        Logger2.info("FreeTimeLimitHandler", "click url $url")
        // TextUtils.isEmpty is true for null as well as "", so url!! only runs on a non-null,
        // non-empty url; any other tap is just logged.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(context, "", url!!)
        }
    }
}
