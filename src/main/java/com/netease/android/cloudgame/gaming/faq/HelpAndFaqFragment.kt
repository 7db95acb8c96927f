/*
 * Shows an in-game help screen with a horizontal row of question categories above a vertical
 * question list, both filled from one FAQ request. onCreateView binds the required views and
 * registers a one-shot layout listener. onViewCreated wires both adapters, the scroll masks and
 * the click targets, then sends the request. On success the category list gets an "all" entry at
 * index 0, and selecting a tab pushes the matching questions into the question adapter. Back,
 * create-FAQ and question clicks go to listeners the host assigns, and paddings are reapplied when
 * orientation changes.
 */
package com.netease.android.cloudgame.gaming.faq

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.commonui.view.AutoFontButton
import com.netease.android.cloudgame.commonui.view.AutoFontTextView
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.data.Question
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey
import com.netease.android.cloudgame.utils.booleanOrFalse
import com.netease.android.cloudgame.utils.expandTouchArea
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.getViewActivity
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.setVisibleState
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.EventBusHolder
import com.netease.ncg.hex.EventBusImpl
import com.netease.ncg.hex.FaqQuestionsResponse
import com.netease.ncg.hex.GameServiceApi2
import com.netease.ncg.hex.GridSpacingItemDecoration
import com.netease.ncg.hex.KeyMappingSelectorBinding
import com.netease.ncg.hex.MiniConfig2
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.QuestionAdapter
import com.netease.ncg.hex.QuestionTabAdapter
import com.netease.ncg.hex.RuntimeEnv
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.Timeout
import com.netease.android.cloudgame.utils.dpToPx as globalScale
import com.netease.ncg.hex.GamingUtils.showErrorToast

class HelpAndFaqFragment : Fragment() {
    /**
     * Set in onCreateView and read by onViewCreated, the orientation code and the scroll listener.
     */
    private lateinit var binding: KeyMappingSelectorBinding

    private lateinit var questionTabAdapter: QuestionTabAdapter
    private lateinit var questionItemAdapter: QuestionAdapter
    /**
     * Full question list from the last successful response; it stays null until then, and tab
     * clicks treat null as an empty list.
     */
    private var questions: List<Question>? = null
    /**
     * Host-assigned callbacks; each is invoked with ?., so an unset listener turns the click into
     * a no-op.
     */
    @JvmField var backClickListener: View.OnClickListener? = null
    @JvmField var createFaqClickListener: View.OnClickListener? = null
    @JvmField var questionClickListener: OnQuestionClickListener? = null
    /**
     * Last orientation applied by updateLayoutForOrientation; it starts at 0
     * (Configuration.ORIENTATION_UNDEFINED), which differs from portrait and landscape, so the
     * first call always applies a layout.
     */
    private var orientation: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(isFromUserCenter: Boolean): HelpAndFaqFragment {
            return HelpAndFaqFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("from_user_center", isFromUserCenter)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation guard inside makes repeated calls with an unchanged value do nothing.
        updateLayoutForOrientation(newConfig.orientation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.gaming_fragment_help_and_faq, container, false)
        // 依次查找必需的控件，缺失时抛出异常
        var missingId = R.id.gaming_btn_create_faq
        run bind@{
            val createFaqButton = view.findViewById<AutoFontButton>(missingId) ?: return@bind
            missingId = R.id.gaming_help_and_faq_title
            val titleContainer = view.findViewById<FrameLayout>(missingId) ?: return@bind
            missingId = R.id.gaming_mobile_faq_back
            val backIcon = view.findViewById<ImageView>(missingId) ?: return@bind
            missingId = R.id.gaming_rv_questions
            val questionList = view.findViewById<RecyclerView>(missingId) ?: return@bind
            missingId = R.id.gaming_rv_tabs
            val tabList = view.findViewById<RecyclerView>(missingId) ?: return@bind
            missingId = R.id.text_create_faq
            val createFaqText = view.findViewById<TextView>(missingId) ?: return@bind
            missingId = R.id.title_tv
            val titleText = view.findViewById<AutoFontTextView>(missingId) ?: return@bind
            // The binding is built only when all seven lookups succeed; the cast assumes the
            // inflated root is a ConstraintLayout.
            binding = KeyMappingSelectorBinding(
                view as ConstraintLayout,
                createFaqButton,
                titleContainer,
                backIcon,
                questionList,
                tabList,
                createFaqText,
                titleText
            )
            binding.rootView.apply {
                // A clickable root consumes touches on its empty areas, so they don't fall through
                // to views behind the fragment.
                isClickable = true
                // Defers the orientation layout until the first layout pass, when the header's
                // layout params exist to edit.
                val listener = OrientationListener(this, this@HelpAndFaqFragment)
                viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
            return binding.rootView
        }
        // Reached only after a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        questionTabAdapter = QuestionTabAdapter(requireContext())
        questionItemAdapter = QuestionAdapter(requireContext())
        binding.keyList.apply {
            // Index 0 is the tab prepended in onSuccess and shows every question; any other index
            // keeps only questions whose questionType equals the tab text exactly.
            questionTabAdapter.onItemClick = { index, item ->
                if (index == 0) {
                    // The first argument to setQuestions is true only when this "mini" config
                    // value is non-empty and contains "feedback", Timeout reports expired, and the
                    // screen was not opened from the user center; e.g. "feedback,restart" with an
                    // expired timeout and the flag false gives true.
                    val feedBackFunction =
                        MiniConfig2.INSTANCE.getStringOrDefault("mini", "new_restart_game_switch", "")
                    val showFeedFunction = feedBackFunction.isNotEmpty()
                            && feedBackFunction.contains("feedback")
                    val showFeedTime = Timeout.isExpired()
                    // A null arguments bundle counts as false.
                    val isFromUserCenter = arguments?.getBoolean("from_user_center").booleanOrFalse()
                    NcgLogger.debug("HelpAndFaqFragment", "isFromUserCenter: $isFromUserCenter")
                    (binding.planList.adapter as? QuestionAdapter)?.setQuestions(
                        !isFromUserCenter && showFeedFunction && showFeedTime,
                        questions ?: listOf()
                    )

                } else {
                    (binding.planList.adapter as? QuestionAdapter)
                        ?.setQuestions(
                            false,
                            questions?.filter { it.questionType == item } ?: listOf())
                }
            }
            adapter = questionTabAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // No item animator, so replacing the data set redraws at once without change
            // animations.
            itemAnimator = null
            addItemDecoration(GridSpacingItemDecoration().apply {
                spacing = Spacing(globalScale(8), globalScale(8), 0, 0)
            })
        }
        binding.planList.apply {
            // A flagged item posts a "feedback" Timeout tag on the shared event bus and closes the
            // screen through backClickListener with a null view; unflagged items go to
            // questionClickListener.
            questionItemAdapter.onItemClick = {
                if (it.flagged) {
                    // The post and close happen only while this list resolves to an activity.
                    if (getViewActivity(this) != null) {
                        (EventBusHolder.bus as EventBusImpl).post(Timeout.Tag("feedback"))
                        backClickListener?.onClick(null)
                    }
                } else {
                    questionClickListener?.onQuestionClick(it)
                }
            }
            adapter = questionItemAdapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                /**
                 * 在滚动时更新蒙层的显示状态
                 */
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Masks are looked up on every scroll and may be absent from the layout, in
                    // which case ?. skips the update.
                    val topMask = binding.rootView.findViewById<View>(R.id.gaming_faq_top_mask)
                    val bottomMask = binding.rootView.findViewById<View>(R.id.gaming_faq_bottom_mask)
                    // 检查是否可以向下滚动
                    bottomMask?.setVisibleState(recyclerView.canScrollVertically(1))
                    // 检查是否可以向上滚动
                    topMask?.setVisibleState(recyclerView.canScrollVertically(-1))
                }
            })
        }
        binding.icon.apply {
            // Enlarges the back icon's hit area by 16 dp.
            expandTouchArea(globalScale(16))
            setOnClickFastAction { backClickListener?.onClick(it) }
        }
        binding.confirmButton.apply {
            setOnClickFastAction {
                createFaqClickListener?.onClick(it)
            }
        }
        // The title and the confirm button both forward to createFaqClickListener; only the button
        // goes through setOnClickFastAction.
        binding.title.setOnClickListener {
            createFaqClickListener?.onClick(it)
        }
        // One request per view creation; game_id comes from the game service's config.
        val request = FaqRequest(RuntimeEnv.formatApiUrl("/api/v1/micro_questions")).apply {
            params["game_id"] =
                ServiceLocator.get(GameServiceApi2::class.java).getConfig(ConfigKey.GAME_ID)
            successCallback = object : SimpleHttp.SuccessCallback<FaqQuestionsResponse> {
                override fun onSuccess(response: FaqQuestionsResponse) {
                    this@HelpAndFaqFragment.questions = response.questions
                    val tabs = response.types ?: listOf()
                    (tabs as? ArrayList<String>)?.add(0, getAppString(R.string.general_faq_question_all))
                    // E.g. types ["A","B"] become ["all","A","B"] with index 0 selected; an empty
                    // list gives -1, getOrNull returns null, no tab is triggered and the question
                    // list stays unfilled.
                    questionTabAdapter.selectedIndex = if (tabs.isEmpty()) -1 else 0
                    questionTabAdapter.updateData(tabs)
                    // Invokes the click handler directly so the preselected tab fills the question
                    // list as a tap would; index 0 takes the unfiltered branch whatever its label.
                    tabs.getOrNull(questionTabAdapter.selectedIndex)?.let { tab ->
                        questionTabAdapter.onItemClick?.invoke(questionTabAdapter.selectedIndex, tab)
                    }
                }
            }
            // Failures only show the message as a toast; the code is ignored and questions keeps
            // its previous value.
            failureCallback = ErrorListener
        }
        SimpleHttp.instance.executeOnPool(request)
    }

    /**
     * A single object shared by every fragment instance, holding no reference to any of them.
     */
    private object ErrorListener : SimpleHttp.FailureCallback {
        override fun onFailure(code: Int, msg: String?) {
            showErrorToast(msg)
        }
    }

    /**
     * GET request typed by the FaqQuestionsResponse it hands to successCallback.
     */
    private class FaqRequest(url: String) : SimpleHttp.GetRequest<FaqQuestionsResponse>(url)


    /**
     * Receives unflagged questions tapped in the list.
     */
    interface OnQuestionClickListener {
        fun onQuestionClick(question: Question)
    }

    private fun updateLayoutForOrientation(orientation: Int) {
        if (this.orientation != orientation) {
            this.orientation = orientation
            // Side padding is 16 dp in portrait and 57 dp otherwise, applied to the header and
            // both lists.
            val padding = globalScale(if (orientation == Configuration.ORIENTATION_PORTRAIT) 16 else 57)
            binding.container.let { container ->
                val topCutOutSize: Int = CutOutUtil.getActivityCutOutHeight(requireActivity())
                val layoutParams = container.layoutParams
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In rotated portrait the header grows by the cutout height and pads its top
                    // by it; e.g. if globalScale(40) is 120 px and the cutout is 80 px, height
                    // becomes 200 and top padding 80.
                    if (CutOutUtil.isActivityRotated(requireActivity())) {
                        layoutParams.height =
                            globalScale(40)
                        container.setPadding(padding, topCutOutSize, padding, 0)
                        layoutParams.height += topCutOutSize
                    } else {
                        layoutParams.height =
                            globalScale(40)
                        container.setPadding(padding, 0, padding, 0)
                    }
                } else {
                    // Landscape and any other orientation value use a 32 dp header with no top
                    // padding.
                    layoutParams.height =
                        globalScale(32)
                    container.setPadding(padding, 0, padding, 0)
                }
                // Reassigning layoutParams requests a new layout with the changed height.
                container.layoutParams = layoutParams
            }
            binding.keyList.setPadding(padding, 0, padding, 0)
            binding.planList.setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * Holds a strong reference to the fragment until the first global layout, when it unregisters
     * itself.
     */
    private class OrientationListener(
        private val layout: ConstraintLayout,
        private val fragment: HelpAndFaqFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes this run once; later changes arrive through
            // onConfigurationChanged.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.updateLayoutForOrientation(layout.context.resources.configuration.orientation)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
