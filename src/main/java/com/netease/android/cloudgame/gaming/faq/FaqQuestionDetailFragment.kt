/*
 * Shows one FAQ question in a scrollable page: a bold, coloured title and an HTML body joined into
 * a single TextView, with web links opened in a browser. onCreateView binds the child views into
 * binding and registers a one-shot layout listener, and onViewCreated reads the question argument,
 * builds the text and attaches a scroll listener. updateLayoutForOrientation sets the header
 * height and side padding; it runs after the first layout and again on each configuration change,
 * and the orientation field makes repeated calls with the same value do nothing. The scroll
 * listener shows the top and bottom masks only while more content lies in that direction.
 */
package com.netease.android.cloudgame.gaming.faq

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.netease.android.cloudgame.commonui.view.AutoFontTextView
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.data.Question
import com.netease.android.cloudgame.utils.expandTouchArea
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.setVisibleState
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.HtmlImageGetter
import com.netease.ncg.hex.HtmlTagHandler
import com.netease.ncg.hex.LinkSpan
import com.netease.ncg.hex.MenuViewBinding
import com.netease.android.cloudgame.utils.dpToPx as dpToPxSystemInt

/**
 * Appends what builderAction adds and covers it with the given spans (core-ktx's inSpans).
 */
private inline fun SpannableStringBuilder.inSpans(
    vararg spans: Any,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    // Records where the new text will begin, so that only what builderAction appends gets the
    // spans.
    val start = length
    builderAction()
    // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended after the end outside the span, so the "\n\n"
    // added after the title is neither bold nor coloured.
    for (span in spans) setSpan(span, start, length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

class FaqQuestionDetailFragment : Fragment() {

    /**
     * Set only after every required child view is found; it is read through ?. by listeners, since
     * onDestroy clears it.
     */
    private var binding: MenuViewBinding? = null

    /**
     * Set by the host; it is called with the back icon view, and if it stays null a back tap does
     * nothing.
     */
    @JvmField var backClickListener: View.OnClickListener? = null

    private var question: Question? = null

    /**
     * Starts at 0, so the first call to updateLayoutForOrientation with a portrait or landscape
     * value always applies the layout.
     */
    private var orientation: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeated calls with an unchanged orientation return early inside
        // updateLayoutForOrientation.
        updateLayoutForOrientation(newConfig.orientation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.gaming_fragment_question_detail, container, false)
        // Bind the required child views, remembering the id of the first one that is missing
        var missingId = R.id.gaming_help_and_faq_title
        // missingId is updated before each lookup, so when a lookup returns null it still holds
        // that view's id.
        val frameContainer = view.findViewById<FrameLayout>(missingId)
        if (frameContainer != null) {
            missingId = R.id.gaming_mobile_faq_back
            val backView = view.findViewById<ImageView>(missingId)
            if (backView != null) {
                missingId = R.id.gaming_question_content
                val contentView = view.findViewById<TextView>(missingId)
                if (contentView != null) {
                    missingId = R.id.gaming_question_scroll_view
                    val scrollView = view.findViewById<ScrollView>(missingId)
                    if (scrollView != null) {
                        missingId = R.id.title_tv
                        val titleTv = view.findViewById<AutoFontTextView>(missingId)
                        if (titleTv != null) {
                            binding = MenuViewBinding(view as ConstraintLayout, frameContainer, backView, contentView, scrollView, titleTv)
                            binding!!.rootView.run {
                                // A clickable root consumes touches on empty areas of the page
                                // instead of passing them to views underneath.
                                isClickable = true
                                // Padding cannot be applied until the views have been laid out
                                // once, so the first orientation pass runs from this listener.
                                this.viewTreeObserver.addOnGlobalLayoutListener(OrientationLayoutListener(this, this@FaqQuestionDetailFragment))
                            }

                            return binding!!.rootView
                        }
                    }
                }
            }
        }
        // Names the first absent view; for example, if only the content view is missing, the
        // message names gaming_question_content.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is absent, question stays null, and only the back button and scroll
        // masks are set up.
        this.question = arguments?.getParcelable("argument_question")

        binding?.let {
            it.iconView.expandTouchArea(16.dpToPxSystemInt())
            it.iconView.setOnClickFastAction {
                backClickListener?.onClick(it)
            }

            val question = this.question
            if (question != null) {
                val imageGetter = HtmlImageGetter(it.titleView)
                val tagHandler = HtmlTagHandler()

                // The title and body go into one TextView, so they scroll as a single block and
                // the bottom-mask check can use that view's height.
                SpannableStringBuilder().apply {
                    this.inSpans(*arrayOf(
                        ForegroundColorSpan(getAppColor(R.color.gaming_question_detail_title_color)),
                        StyleSpan(Typeface.BOLD))) {
                        this.append(question.title)
                    }

                    this.append("\n\n")

                    // API 24 and later use the overload that takes flags, and
                    // FROM_HTML_MODE_LEGACY keeps the older block spacing; earlier versions use
                    // the overload without flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        this.append(Html.fromHtml(question.content, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler))
                    } else {
                        this.append(Html.fromHtml(question.content, imageGetter, tagHandler))
                    }

                }.run {
                    it.titleView.text = this
                }

                // Link taps are sent to LinkClicker.
                LinkSpan.LinkUtils.applyLinks(LinkSpan.LINK_UTILS, it.titleView, true, getAppColor(R.color.link_color), LinkClicker(), null, 16)
            }
            it.scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollMaskListener(it))
        }
    }

    private fun updateLayoutForOrientation(orientation: Int) {
        if (this.orientation == orientation) return
        this.orientation = orientation

        // Portrait uses 16dp of side padding and landscape uses 57dp.
        val padding = (if (orientation == Configuration.ORIENTATION_PORTRAIT) 16 else 57).dpToPxSystemInt()
        val binding = binding!!
        val group = binding.frameContainer
        val activity = requireActivity()
        val notchHeightPx = CutOutUtil.getActivityCutOutHeight(activity)
        val layoutParams = group.layoutParams as ViewGroup.LayoutParams

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val touchHeight: Int
            // When rotated, the header is pushed below the cutout; for example, a 60px cutout with
            // 40dp converting to 80px gives a top padding of 60 and a height of 140px.
            if (CutOutUtil.isActivityRotated(activity)) {
                group.setPadding(padding, notchHeightPx, padding, 0)
                touchHeight = notchHeightPx + 40.dpToPxSystemInt()
            } else {
                group.setPadding(padding, 0, padding, 0)
                touchHeight = 40.dpToPxSystemInt()
            }
            layoutParams.height = touchHeight
        } else {
            // Landscape uses a fixed 32dp height and no cutout offset.
            layoutParams.height = 32.dpToPxSystemInt()
            group.setPadding(padding, 0, padding, 0)
        }
        // Assigning the params again makes the new height take effect.
        group.layoutParams = layoutParams
        binding.scrollView.setPadding(padding, 0, padding, 0)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class LinkClicker : LinkSpan.LinkClickListener {
        override fun onLinkClicked(view: View?, linkName: String?) {
            // Only http and https links are handled, checked case-insensitively; other schemes are
            // ignored.
            if (linkName != null && (linkName.startsWith("http://", ignoreCase = true)
                || linkName.startsWith("https://", ignoreCase = true))) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkName))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Throws ActivityNotFoundException if no app can handle the URL.
                startActivity(intent)
            }
        }

    }

    private inner class ScrollMaskListener(private val viewBinding: MenuViewBinding) : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            viewBinding.run {
                // Any scroll away from the top (scrollY above 0) shows the top mask.
                val topVisible = this.scrollView.scrollY
                // The mask is looked up on every scroll event; once binding is null, nothing
                // happens.
                this@FaqQuestionDetailFragment.binding?.rootView?.findViewById<View>(R.id.gaming_faq_top_mask)?.run {
                    this.setVisibleState(topVisible > 0)
                }

                // Compares the bottom edge of the viewport with the text's full height. For text
                // 1000px tall with 20px padding on top and bottom, in a 600px scroll view, scrollY
                // 400 gives 1000 < 1040, so the mask shows; scrollY 440 gives 1040, so it hides.
                val bottomVisible = this.scrollView.scrollY + this.scrollView.height < this.titleView.height + this.titleView.paddingTop + this.titleView.paddingBottom
                this@FaqQuestionDetailFragment.binding?.rootView?.findViewById<View>(R.id.gaming_faq_bottom_mask)?.run {
                    this.setVisibleState(bottomVisible)
                }
            }
        }
    }

    private class OrientationLayoutListener(
        private val layout: ConstraintLayout,
        private val fragment: FaqQuestionDetailFragment): ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removes itself first, so it runs only after the first layout; later changes come
            // through onConfigurationChanged.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val resources = layout.context.resources
            // Reads the orientation that is current when layout completes, not one captured when
            // the listener was created.
            val orientation = resources.configuration.orientation
            fragment.updateLayoutForOrientation(orientation)
        }
    }

}
