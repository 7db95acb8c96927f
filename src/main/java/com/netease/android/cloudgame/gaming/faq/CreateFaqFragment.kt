/*
 * Runs an in-game feedback form: a description and a contact field, a horizontal row of question
 * types loaded from the server, and up to three album photos that are compressed and then uploaded
 * after an upload token is fetched. Setup is split between onCreateView, which builds the binding
 * and wires the clicks, and onViewCreated, which issues the network requests, registers on the
 * event bus and builds the photo list. The photo count, the imageUrls list and the submitted flag
 * are shared between the album result handler, the delete listener and onDestroyView. When the
 * view is destroyed without a successful submit, every URL still in imageUrls is deleted on the
 * server through a delete-token request.
 */
package com.netease.android.cloudgame.gaming.faq

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.commonui.view.CountPromptEditText
import com.netease.android.cloudgame.commonui.view.IconButton
import com.netease.android.cloudgame.commonui.view.LoaderLayout
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.view.HideKeyBoardConstraintLayout
import com.netease.android.cloudgame.lifecycle.ForegroundTaskManager
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.data.ImageInfo
import com.netease.android.cloudgame.plugin.export.interfaces.IViewImageService
import com.netease.android.cloudgame.utils.ImageUtils
import com.netease.android.cloudgame.utils.expandTouchArea
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.visible
import com.netease.ncg.hex.CreateFaqUploadCallback
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.DeleteFileTask
import com.netease.ncg.hex.EventBus
import com.netease.ncg.hex.FaqImageUploadCallback
import com.netease.ncg.hex.FaqItemClickListener
import com.netease.ncg.hex.FaqSubmitFailCallback
import com.netease.ncg.hex.FaqSubmitSuccessCallback
import com.netease.ncg.hex.FeedbackSubmitRequest
import com.netease.ncg.hex.FilePickerRegistry
import com.netease.ncg.hex.GamingMobileFaqBinding
import com.netease.ncg.hex.GamingMobileFaqQuestionTypeItemBinding
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.GridSpacingItemDecoration
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.NoOpHolder
import com.netease.ncg.hex.OnEventTarget
import com.netease.ncg.hex.PermissionDeniedCallback
import com.netease.ncg.hex.PermissionGrantedCallback
import com.netease.ncg.hex.PermissionProvider
import com.netease.ncg.hex.PhotoAdapter
import com.netease.ncg.hex.PhotoItem
import com.netease.ncg.hex.DelayedFaqPoster
import com.netease.ncg.hex.RuntimeEnv
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.StringHttpRequest2
import com.netease.ncg.hex.ThreadPolicies
import com.netease.ncg.hex.ThreadPools
import com.netease.ncg.hex.TokenBody
import com.netease.ncg.hex.ValueList
import com.netease.ncg.hex.ViewCallback
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder

// 问题反馈
class CreateFaqFragment : Fragment() {

    /**
     * Assigned in onCreateView. onViewCreated, updateLayoutForOrientation, the event handler and
     * the listeners all read it, so they may only run after onCreateView has finished.
     */
    private lateinit var binding: GamingMobileFaqBinding
    /**
     * Assigned in onViewCreated. The submit handler dereferences it with !!, so a submit relies on
     * onViewCreated having already run.
     */
    private var questionTypeAdapter: QuestionTypeAdapter? = null
    /**
     * Supplied by the host. The back and history taps only forward to these, so while they are
     * null those taps do nothing.
     */
    @JvmField var backClickListener: View.OnClickListener? = null
    @JvmField var historyClickListener: View.OnClickListener? = null

    /**
     * Created in onViewCreated and read with !! by addPhotoAndUpload and the preview listener.
     */
    @JvmField var photoAdapter: PhotoAdapter? = null

    /**
     * Counts accepted photos. It rises after a compressed file passes the size check and falls on
     * delete. It hides the upload button at MAX_PHOTOS (3) and gives the insertion index
     * photoCount - 1. For example, the first accepted photo makes it 1 and is inserted at index 0.
     */
    @JvmField var photoCount: Int = 0

    // 存储已上传图片的URL列表
    val imageUrls = mutableListOf<String>()

    // 标记是否已经提交成功
    var submitted = false

    /**
     * Unread reply count taken from the server. Each onFaqReplyRead event lowers it by one, and it
     * never goes below 0.
     */
    private var unreadCount: Int = 0

    // 当前方向
    private var orientation: Int = 0

    /**
     * Inflates the layout and resolves thirteen required children by id, failing with the missing
     * id's resource name. It then builds the binding from them and wires the back, submit, history
     * and upload clicks.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.gaming_mobile_faq, container, false)
        // 按顺序查找必需的子 View，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T = rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // These lookups are passed positionally to the GamingMobileFaqBinding constructor below,
        // in exactly this order.
        val feedbackHistory = requireChild<TextView>(R.id.gaming_feedback_history)
        val feedbackHistoryRed = requireChild<View>(R.id.gaming_feedback_history_red)
        val back = requireChild<ImageView>(R.id.gaming_mobile_faq_back)
        val submitBtn = requireChild<Button>(R.id.gaming_mobile_faq_btn)
        val edit1 = requireChild<CountPromptEditText>(R.id.gaming_mobile_faq_edit1)
        val edit2 = requireChild<CountPromptEditText>(R.id.gaming_mobile_faq_edit2)
        val loaderLayout = requireChild<LoaderLayout>(R.id.gaming_mobile_faq_loader_layout)
        val portraitGap = requireChild<View>(R.id.gaming_mobile_faq_portrait_gap)
        val rvPhotos = requireChild<RecyclerView>(R.id.gaming_mobile_faq_rv_photos)
        val rvQuestionType = requireChild<RecyclerView>(R.id.gaming_mobile_faq_rv_question_type)
        val uploadPhoto = requireChild<ImageView>(R.id.gaming_mobile_faq_upload_photo)
        val noneUseId1 = requireChild<ConstraintLayout>(R.id.none_use_id_1)
        val titleTv = requireChild<TextView>(R.id.title_tv)

        // The layout's root must be a HideKeyBoardConstraintLayout, or this cast throws a
        // ClassCastException.
        binding = GamingMobileFaqBinding(
            rootView as HideKeyBoardConstraintLayout, feedbackHistory, feedbackHistoryRed, back,
            submitBtn, edit1, edit2, loaderLayout, portraitGap, rvPhotos, rvQuestionType,
            uploadPhoto, noneUseId1, titleTv
        ).apply {
            // Widens the hit area of the small back icon by 16dp on each side.
            gamingMobileFaqBack.expandTouchArea(GamingUtils.dpToPxSystemInt(16))
            gamingMobileFaqBack.setOnClickFastAction {
                backClickListener?.onClick(binding.gamingMobileFaqBack)
            }
            // Submits only when both the description and the contact are non-empty. Otherwise it
            // shows a toast and sends nothing.
            gamingMobileFaqBtn.setOnClickFastAction {
                val description = binding.gamingMobileFaqEdit1.text.toString()
                val contact = binding.gamingMobileFaqEdit2.text.toString()
                if (description.isNotEmpty() && contact.isNotEmpty()) {
                    // 提交反馈
                    val request = FeedbackSubmitRequest(RuntimeEnv.formatApiUrl("/api/v2/feedbacks"))
                    // description and contact come from the two edit fields, while game_type and
                    // game_name are fixed values.
                    request.params["description"] = description
                    request.params["contact"] = contact
                    request.params["game_type"] = "mobile"
                    request.params["game_name"] = "dwrg_mini_mpay"
                    // tags holds a single element: the question type at selectedPosition, which is
                    // 0 unless a row click has changed it.
                    val adapter = questionTypeAdapter!!
                    request.params["tags"] = mutableListOf(adapter.questionTypes[adapter.selectedPosition])
                    // img_urls carries the URLs collected in imageUrls.
                    request.params["img_urls"] = imageUrls
                    // The success callback receives this fragment, while failures go to a shared
                    // callback instance.
                    request.successCallback = FaqSubmitSuccessCallback(this@CreateFaqFragment)
                    request.failureCallback = FaqSubmitFailCallback.INSTANCE
                    SimpleHttp.send(request)
                } else {
                    GamingUtils.showToast("\u8bf7\u8f93\u5165\u5b8c\u6574\u5185\u5bb9")
                }
            }
            gamingFeedbackHistory.setOnClickFastAction {
                historyClickListener?.onClick(binding.gamingFeedbackHistory)
            }
            // Tapping the upload icon first asks for storage permission. The granted and denied
            // callbacks decide what happens next.
            root.findViewById<View>(R.id.gaming_mobile_faq_upload_photo)?.setOnClickFastAction {
                requestStoragePermission(this@CreateFaqFragment)
            }
            // Gives the loader a loading view so that showLoading in onViewCreated has something
            // to display.
            gamingMobileFaqLoaderLayout.loadingView = LoaderLayout.LoadingView(requireContext())
        }
        binding.root.apply {
            // A clickable root consumes taps on empty areas instead of letting them fall through
            // to views beneath the fragment.
            isClickable = true
            // Registers a one-shot listener so that the orientation-dependent padding is applied
            // once the first layout has measured the views.
            viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, this@CreateFaqFragment))
        }
        return binding.root
    }

    /**
     * Fetches the unread count and the question types, registers for events and builds the photo
     * list with its delete, retry and preview listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 请求服务端未读数量
        val request = UnreadCountRequest(RuntimeEnv.formatApiUrl("/api/v2/feedbacks/unread_count"))
        // Parses no_read_num, defaulting to 0, and applies it on the UI thread. For example,
        // {"no_read_num":2} gives unreadCount 2 and shows the red dot. A parse error leaves the
        // dot as the layout set it.
        request.successListener = object : SimpleHttp.RawResponseListener {
            override fun onSuccess(rawResponse: String) {
                try {
                    val response = JSONObject(rawResponse.toString())
                    val count = response.optInt("no_read_num", 0)
                    CGApp.runOnUiThreadAction {
                        unreadCount = count
                        binding.gamingFeedbackHistoryRed.visibility = if (count > 0) View.VISIBLE else View.GONE
                    }
                } catch (e: Exception) {
                    // ignore and keep red dot hidden
                }
            }

        }
        // Failures are ignored, so the red dot keeps its layout state.
        request.failureCallback = UnreadCountFailCallback
        SimpleHttp.send(request)

        // The loader stays in its loading state until either question-type callback calls
        // showContent.
        binding.gamingMobileFaqLoaderLayout.showLoading()
        // The adapter reports, for every row it binds, whether that row is the selected one, and
        // updateImageButtonState applies that state to the row's IconButton.
        binding.gamingMobileFaqRvQuestionType.adapter = QuestionTypeAdapter().apply {
            onItemSelected = { isSelected, itemView ->
                (itemView as? IconButton)?.let {
                    updateImageButtonState(this@CreateFaqFragment, isSelected, it)
                }
            }
        }.also {
            questionTypeAdapter = it
        }
        binding.gamingMobileFaqRvQuestionType.layoutManager = LinearLayoutManager(binding.gamingMobileFaqRvQuestionType.context, LinearLayoutManager.HORIZONTAL, false)
        binding.gamingMobileFaqRvQuestionType.addItemDecoration(
            GridSpacingItemDecoration().apply {
                val spacing = GamingUtils.dpToPxSystemInt(8)
                this.spacing = this.Spacing(spacing, spacing, 0, 0)
            }
        )
        // The game id is URL-encoded before it is placed into the %s of the query. If encoding
        // throws, the error is logged and the raw id is used.
        var gameId = "aecfrt3rmaaaaajl-g-h55"
        try {
            gameId = URLEncoder.encode(gameId, "UTF-8")
        } catch (e: Exception) {
            NcgLogger.printErrorStack(TAG, e)
        }
        // 请求服务端问题类型
        val request2 = QuestionTypeRequest(RuntimeEnv.formatApiUrl("/api/v2/feedbacks/micro_question_types?game_id=%s", gameId))
        // A null or empty server list is replaced with three built-in strings before it is handed
        // on. The adapter therefore receives a non-empty list on success.
        request2.successCallback = object : SimpleHttp.ResultCallback<ValueList> {
            override fun onResult(l: ValueList) {
                // 默认类型
                val questionTypes = l.values
                if (questionTypes.isNullOrEmpty()) {
                    l.values = mutableListOf(
                        getAppString(R.string.gaming_mobile_faq_question_type_text_1),
                        getAppString(R.string.gaming_mobile_faq_question_type_text_2),
                        getAppString(R.string.gaming_mobile_faq_question_type_text_4),
                    )
                }
                binding.gamingMobileFaqLoaderLayout.showContent()
                questionTypeAdapter?.setQuestionTypes(l.values!!)
            }
        }
        // On failure the same three built-in types are shown, so the form remains usable without
        // the server.
        request2.failureCallback = object : SimpleHttp.FailureCallback {
            override fun onFailure(code: Int, msg: String?) {
                // 显示默认类型
                binding.gamingMobileFaqLoaderLayout.showContent()
                questionTypeAdapter?.setQuestionTypes(
                    mutableListOf(
                        getAppString(R.string.gaming_mobile_faq_question_type_text_1),
                        getAppString(R.string.gaming_mobile_faq_question_type_text_2),
                        getAppString(R.string.gaming_mobile_faq_question_type_text_4),
                    )
                )
            }
        }
        SimpleHttp.send(request2)

        (ThreadPolicies.GLOBAL_POLICY as EventBus).register(this)

        // This one list is given to the adapter and to the three listeners, and their bounds
        // checks read it.
        val items = mutableListOf<PhotoItem>()
        photoAdapter = PhotoAdapter(items)
        // The photo list is configured only if the view is found, so otherwise no adapter or
        // listeners are attached.
        val rvPhotos = binding.root.findViewById<RecyclerView>(R.id.gaming_mobile_faq_rv_photos)
        if (rvPhotos != null) {
            val adapter = photoAdapter!!
            adapter.deleteListener = PhotoDeleteListener(adapter, this, items)
            // Retry acts only on items whose type is 3. It re-runs the upload for that item's path
            // with isRetry set, which resets the existing entry instead of adding a new one.
            adapter.retryListener = ViewCallback { _, position ->
                if (position < 0 || position > items.size - 1 || items[position].type != 3) {
                    return@ViewCallback
                }
                val photoPath = items[position].path
                addPhotoAndUpload(this@CreateFaqFragment, photoPath, true)
            }
            // Preview acts only on items whose type is 2. It passes the tapped thumbnail's size
            // and on-screen position so the viewer can open from it, and shows that single image
            // at index 0.
            adapter.previewListener = ViewCallback { view, position ->
                if (position < 0 || position > items.size - 1 || items[position].type != 2) {
                    return@ViewCallback
                }
                val service = ServiceLocator.getNamedService("image", IViewImageService::class.java)
                val activity = requireActivity()
                val imgInfo = ImageInfo().apply {
                    path = photoAdapter!!.items[position].path
                    thumbWidth = view.width
                    thumbHeight = view.height
                    val locations = IntArray(2)
                    view.getLocationOnScreen(locations)
                    thumbX = locations[0]
                    thumbY = locations[1]
                }
                service.openImageViewer(activity, arrayListOf(imgInfo), 0)
            }
            rvPhotos.adapter = adapter
            rvPhotos.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            rvPhotos.itemAnimator = null // 禁用动画
        }
    }

    /**
     * Re-applies the header and loader padding when the configuration changes. The check inside
     * skips the work if the orientation is unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation(newConfig.orientation)
    }

    /**
     * orientation starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so the first call
     * always applies. Side padding is 16dp in portrait and OFFSET_LANDSCAPE (57dp) otherwise. The
     * header is 32dp tall in landscape and 40dp in portrait. A rotated portrait activity adds the
     * cutout height as top padding and as extra header height: with a 30px cutout and 40dp equal
     * to 120px, the header becomes 150px.
     */
    private fun updateLayoutForOrientation(currentOrientation: Int) {
        // 只在方向变化时重新计算padding
        if (orientation == currentOrientation) return
        orientation = currentOrientation

        val padding = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            GamingUtils.dpToPxSystemInt(16)
        } else {
            GamingUtils.dpToPxSystemInt(OFFSET_LANDSCAPE)
        }
        val newLayout = binding.noneUseId1
        // Cutout height in pixels. It is used only in the rotated-portrait branch.
        val d = CutOutUtil.getActivityCutOutHeight(requireActivity())
        val layoutParams = newLayout.layoutParams as ViewGroup.LayoutParams
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CutOutUtil.isActivityRotated(requireActivity())) {
                newLayout.setPadding(padding, d, padding, 0)
                layoutParams.height = GamingUtils.dpToPxSystemInt(40) + d
            } else {
                newLayout.setPadding(padding, 0, padding, 0)
                layoutParams.height = GamingUtils.dpToPxSystemInt(40)
            }

        } else {
            layoutParams.height = GamingUtils.dpToPxSystemInt(32)
            newLayout.setPadding(padding, 0, padding, 0)
        }
        // The params are assigned back so that the new height triggers a layout request.
        newLayout.layoutParams = layoutParams

        // The loader gets the same side padding as the header so that the content lines up with
        // it.
        binding.gamingMobileFaqLoaderLayout.setPadding(padding, 0, padding, 0)

    }

    /**
     * Unregisters from the event bus first so no event reaches a view being torn down. Unless a
     * submit succeeded, it then deletes every URL still held in imageUrls on the server.
     */
    override fun onDestroyView() {
        (ThreadPolicies.GLOBAL_POLICY as EventBus).unregister(this)
        // 删除图片
        if (submitted == false && imageUrls.isNotEmpty()) {
            imageUrls.forEach {
                deleteUploadedImage(it)
            }
        }
        super.onDestroyView()
    }

    /**
     * Handles the onFaqReplyRead event. It lowers the count by one without going below 0 and hides
     * the red dot once the count reaches 0. For example, a count of 1 drops to 0 and the dot is
     * hidden.
     */
    @OnEventTarget("onFaqReplyRead")
    fun on(event: NoOpHolder) {
        if (unreadCount > 0) {
            unreadCount -= 1
        }
        if (unreadCount <= 0) {
            binding.gamingFeedbackHistoryRed.visibility = View.GONE
        }
    }

    /**
     * The row view must be an IconButton, which the item binding uses both as its root and as its
     * item view.
     */
    inner class QuestionTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val holderBinding = (view as IconButton).let {
            GamingMobileFaqQuestionTypeItemBinding(it, it)
        }
    }

    /**
     * selectedPosition starts at 0, so the first type is marked selected and submitted unless it
     * is changed.
     */
    inner class QuestionTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val questionTypes: MutableList<String> = ArrayList()
        @JvmField var selectedPosition = 0
        var onItemSelected: ((Boolean, View) -> Unit)? = null

        @SuppressLint("NotifyDataSetChanged")
        fun setQuestionTypes(questionTypeList: List<String>) {
            questionTypes.clear()
            questionTypes.addAll(questionTypeList)
            notifyDataSetChanged()
        }

        /**
         * The inflated row must be an IconButton. Each holder gets a FaqItemClickListener built
         * from this adapter and that holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = (LayoutInflater.from(parent.context).inflate(
                R.layout.gaming_mobile_faq_question_type_item,
                parent,
                false
            ) ?: throw NullPointerException("rootView")) as IconButton
            val holder = QuestionTypeViewHolder(item)
            item.setOnClickListener(FaqItemClickListener(this, holder))
            return holder
        }

        /**
         * Sets the row text, then reports whether this row is the selected one. With
         * selectedPosition 0, only position 0 receives true.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holderBinding = (holder as QuestionTypeViewHolder).holderBinding
            val mainText = questionTypes[position]

            holderBinding.gamingMobileFaqQuestionTypeItem.text = mainText
            // 通知外部更新选中项的元素
            onItemSelected?.invoke(selectedPosition == position, holderBinding.root)
        }

        override fun getItemCount(): Int {
            return questionTypes.size
        }
    }

    private fun addPhotoAndUpload(fragment: CreateFaqFragment, imagePath: String, isRetry: Boolean) {
        // A retry keeps the existing entry and resets the failed one of that path to state 0, 0. A
        // fresh pick inserts a new entry instead. Both paths then request an upload token.
        if (isRetry) {
            // 重置该项状态后重新上传
            fragment.photoAdapter!!.updateItem(fragment.photoAdapter!!.items.indexOfFirst { it.path == imagePath && it.type == 3 }, 0, 0)
        } else {
            // 添加照片到adapter
            val adapter = fragment.photoAdapter!!
            // photoCount has already been incremented by the caller, so count minus one is the new
            // photo's slot. Insertion happens only when that slot lies between 0 and the current
            // size.
            val position = fragment.photoCount - 1
            if (position >= 0 && position <= adapter.items.size) {
                val size = adapter.items.size
                (adapter.items as? ArrayList<PhotoItem>)?.add(position, PhotoItem(imagePath, 0, 0))
                adapter.notifyItemInserted(size)
                adapter.notifyItemRangeChanged(position, adapter.items.size - position)
            }
        }

        // 请求服务端获取token
        val request = StringHttpRequest2(RuntimeEnv.formatApiUrl("/api/v2/upload-tokens"))
        request.successCallback = FaqImageUploadCallback(fragment, imagePath)
        request.failureCallback = CreateFaqUploadCallback(fragment, imagePath)
        SimpleHttp.send(request)
    }

    /**
     * Selecting a row only sets its selected state, while deselecting also clears its icon.
     */
    private fun updateImageButtonState(fragment: CreateFaqFragment, isSelected: Boolean, button: IconButton) {
        button.isSelected = isSelected
        if (!isSelected) {
            button.setIcon(null)
        }
    }

    /**
     * Opens the permission dialog for READ_EXTERNAL_STORAGE against the hosting activity. The
     * fragment is passed to both the granted and the denied callback.
     */
    private fun requestStoragePermission(fragment: CreateFaqFragment) {
        ServiceLocator.getService(PermissionProvider::class.java).createDialog(Manifest.permission.READ_EXTERNAL_STORAGE, PermissionGrantedCallback(fragment), PermissionDeniedCallback(fragment), fragment.requireActivity())
    }

    /**
     * Deletion takes two steps. First a delete token is requested for the file URL. Then, only if
     * a token arrives, DeleteTokenSuccessCallback runs the file deletion. A failed token request
     * is just logged.
     */
    private fun deleteUploadedImage(fileUrl: String) {
        // 获取删除token并删除文件
        val deleteTokenRequest = DeleteTokenRequest(RuntimeEnv.formatApiUrl("/api/v2/gen_delete_token"))
        deleteTokenRequest.params["file_url"] = fileUrl
        deleteTokenRequest.successCallback = DeleteTokenSuccessCallback(fileUrl)
        deleteTokenRequest.failureCallback = DeleteTokenFailCallback
        SimpleHttp.send(deleteTokenRequest)
    }

    /**
     * Only successful results carrying the album request code are handled. Any other result code
     * returns immediately.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_ALBUM -> {
                NcgLogger.info(TAG, "return from album, data is ${data?.data}")

                // 获取照片路径
                val photoPath = GamingUtils.getPathFromUri(data?.data)
                NcgLogger.info(TAG, "Picture path is $photoPath")
                data?.data?.let { selectedUri ->

                    val context = requireContext()
                    // For a content URI the extension comes from the resolver's MIME type. For any
                    // other scheme it comes from the file path. Without a scheme it stays null.
                    var photoSuffix: String? = null
                    if (null != selectedUri.scheme && context != null) {
                        if (selectedUri.scheme == ContentResolver.SCHEME_CONTENT) photoSuffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(selectedUri)) else photoSuffix =
                            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(selectedUri.path!!)).toString())
                    }
                    NcgLogger.debug(TAG, "current selected picture type = $photoSuffix")


                    // 检测线上当前支持的图片类型，当前是 png、jpeg、jpg
                    if (photoSuffix == null) {
                        return
                    }
                    if (!(photoSuffix.equals("png", ignoreCase = true) || photoSuffix.equals("jpeg", ignoreCase = true)
                                || photoSuffix.equals("jpg", ignoreCase = true))) {
                        ForegroundTaskManager.runOrAddTask(DelayedFaqPoster.INSTANCE, Any())
                        return
                    }

                }

                // A missing or empty path adds nothing, even when the type check passed.
                if (photoPath != null && photoPath.isNotEmpty()) {
                    // The image is compressed so that its longer side is at most IMAGE_MAX_SIZE
                    // (2048px). The callback receives the compressed file.
                    ImageUtils.autoCompress(photoPath, IMAGE_MAX_SIZE, compress@{ file: File ->

                        NcgLogger.info("CreateFaqFragment","file size is " +
                                (file.length() / 1024) + "KB after compress")
                        // A compressed file over 5 MB is rejected with a toast and does not count
                        // toward the photo limit.
                        if (file.length() > IMAGE_SIZE_LIMIT) {
                            ForegroundTaskManager.runOrAddTask(Runnable {
                                GamingUtils.showToastRes(R.string.general_faq_only_upload_special_size)
                            }, Any())
                            return@compress
                        }
                        // The count is raised before insertion. For example, the third accepted
                        // photo makes it 3, which reaches MAX_PHOTOS and hides the upload button.
                        if (++photoCount >= MAX_PHOTOS) {
                            binding.root.findViewById<View>(R.id.gaming_mobile_faq_upload_photo)?.gone()
                        }
                        addPhotoAndUpload(this, file.absolutePath, false)
                    }, 90)
                }
            }
        }
    }

    /**
     * Removes a photo row, updates photoCount and the visibility of the upload button, and deletes
     * the photo's uploaded file when the item has a URL.
     */
    class PhotoDeleteListener(
        private val photoAdapter: PhotoAdapter,
        private val fragment: CreateFaqFragment,
        private val items: MutableList<PhotoItem>) : ViewCallback {
        /**
         * item View Click
         * @param view View which has been clicked
         * @param position position of View in recycler view
         */
        override fun onViewClick(view: View, position: Int) {
            // 从adapter中删除照片
            NcgLogger.info(TAG, "delete photo position = $position")

            // Deletion applies only to a valid position whose item type is 2 or 3. Any other tap
            // is ignored.
            if (position < 0 || position > items.size - 1) {
                return
            }
            if (items[position].type != 2
                && items[position].type != 3) {
                return
            }
            val url = items[position].url
            // For example, with three photos, a delete lowers the count to 2, which is below
            // MAX_PHOTOS, so the upload button shows again.
            fragment.photoCount--
            if (fragment.photoCount < MAX_PHOTOS) {
                // 显示添加按钮
                fragment.binding.root.findViewById<View>(R.id.gaming_mobile_faq_upload_photo)?.visible()
            }
            // This second bounds check runs against the adapter's own item list before removing.
            // The range update then rebinds the rows that shifted up.
            if (position >= 0 && position <= photoAdapter.items.size - 1) {
                (photoAdapter.items as? ArrayList<PhotoItem>)?.removeAt(position)
                photoAdapter.notifyItemRemoved(position)
                photoAdapter.notifyItemRangeChanged(position, photoAdapter.items.size - position)
            }
            // The removed photo's own URL, once uploaded, is taken out of imageUrls, and its
            // uploaded file is deleted on the server.
            url?.let {
                fragment.imageUrls.remove(it)
                // 删除已上传的图片
                fragment.deleteUploadedImage(it)
            }
        }

    }

    /**
     * Removes itself before doing anything else, so it runs only on the first layout pass. It then
     * applies padding for the orientation currently in the configuration.
     */
    class KeyboardLayoutListener(val layout: HideKeyBoardConstraintLayout, val fragment: CreateFaqFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val orientation = layout.context.resources.configuration.orientation
            fragment.updateLayoutForOrientation(orientation)
        }
    }

    /**
     * GET request whose raw body is parsed by hand in onViewCreated.
     */
    class UnreadCountRequest(url: String) : SimpleHttp.GetRequest<String>(url)

    /**
     * Failures of the unread-count request are deliberately ignored.
     */
    object UnreadCountFailCallback : SimpleHttp.FailureCallback {
        override fun onFailure(code: Int, msg: String?) {
        }
    }

    /**
     * GET request whose result is a ValueList of question type strings.
     */
    class QuestionTypeRequest(url: String) : SimpleHttp.GetRequest<ValueList>(url)

    /**
     * POST request that sends file_url and returns a TokenBody holding the delete token.
     */
    class DeleteTokenRequest(url: String) : SimpleHttp.PostRequest<TokenBody>(url)

    /**
     * Nothing is deleted when the token is null. Otherwise a DeleteFileTask for the "cg-image"
     * file picker runs on a named pool. The pool's name is built from the picker's tag and project
     * id plus "_delete".
     */
    class DeleteTokenSuccessCallback(val fileUrl: String) : SimpleHttp.ResultCallback<TokenBody> {
        override fun onResult(l: TokenBody) {
            NcgLogger.info(TAG, "token received: ${l.token != null}")
            l.token?.let { deleteToken ->
                // 上传配置
                val filePicker = FilePickerRegistry.INSTANCE.getFilePicker("cg-image", false)
                val task = DeleteFileTask(filePicker, fileUrl, deleteToken)

                // 执行删除任务
                ThreadPools.executeNamed("${filePicker.tag}_${filePicker.projectId}_delete", task, null)
            }
        }
    }

    /**
     * A failed delete-token request is only logged, and the uploaded file is left in place.
     */
    object DeleteTokenFailCallback : SimpleHttp.FailureCallback {
        override fun onFailure(code: Int, msg: String?) {
            NcgLogger.info(TAG, "get delete token fail, code $code, errMsg $msg")
        }
    }

    companion object {
        /**
         * Log tag used throughout, including by the nested callbacks.
         */
        private const val TAG = "CreateFaqFragment"

        /**
         * Compared against requestCode in onActivityResult to recognise results returning from the
         * album.
         */
        private const val REQUEST_CODE_ALBUM = 1

        // 最大允许压缩后图片大小 5M
        private const val IMAGE_SIZE_LIMIT: Long = 5 * 1024 * 1024

        // 最大图片张数
        private const val MAX_PHOTOS: Int = 3

        // 压缩后图片像素长或宽的最大值
        private const val IMAGE_MAX_SIZE: Int = 2048

        // 窗口变化时横屏的padding大小
        private const val OFFSET_LANDSCAPE: Int = 57
    }
}
