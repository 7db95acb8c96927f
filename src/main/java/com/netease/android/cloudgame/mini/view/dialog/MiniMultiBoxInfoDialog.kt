/*
 * Shows a fixed-width dialog that lists multi-box accounts in a RecyclerView. onCreate builds the
 * binding and sets the content view, size, corner radius, background and cancelable flag before
 * calling super.onCreate, so the base class sees them when it runs. It then connects a
 * MultiBoxAccountAdapter to the list and hands the same adapter and loader layout to a
 * MobileMenuMultiBoxPresenter. The presenter is attached to the activity and refreshed at the end
 * of onCreate, and detached in onDismiss. The loader layout shows an empty view with no retry
 * button, or an error view.
 */
package com.netease.android.cloudgame.mini.view.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.commonui.R as CR
import com.netease.android.cloudgame.commonui.view.LoaderLayout
import com.netease.android.cloudgame.gaming.view.adapter.MobileMenuMultiBoxPresenter
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.GridSpacingItemDecoration
import com.netease.ncg.hex.MultiBoxAccountAdapter
import com.netease.ncg.hex.RecyclerLayoutBinding

class MiniMultiBoxInfoDialog(private val activity: AppCompatActivity): CustomDialog(activity, CR.style.AppTheme_DialogTheme) {

    private lateinit var binding: RecyclerLayoutBinding
    private lateinit var adapter: MultiBoxAccountAdapter
    private lateinit var presenter: MobileMenuMultiBoxPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Despite its name, this color becomes the dialog's background drawable below.
        val textColor = R.color.white
        val view = layoutInflater.inflate(R.layout.mini_multi_box_info_dialog, null, false)
        // Fails on the first child the layout is missing
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val recyclerView = requireView<RecyclerView>(R.id.mini_multi_box_dialog_account_list)
        val close = requireView<ImageView>(R.id.mini_multi_box_dialog_close)
        val loaderLayout = requireView<LoaderLayout>(R.id.mini_multi_box_dialog_loader_layout)
        val title = requireView<TextView>(R.id.mini_multi_box_dialog_title)
        // The cast needs the layout's root to be a ConstraintLayout.
        binding = RecyclerLayoutBinding(view as ConstraintLayout, recyclerView, close, loaderLayout, title)
        contentView = binding.root
        // The width is fixed at 343dp, converted to pixels, while the height wraps the content.
        contentParams = FrameLayout.LayoutParams(dpToPx(343), FrameLayout.LayoutParams.WRAP_CONTENT)
        cornerRadius = dpToPx(16)
        background = ColorDrawable(CGApp.getApplication().resources.getColor(textColor))
        cancelable = false
        super.onCreate(savedInstanceState)

        adapter = MultiBoxAccountAdapter(context, true)
        // The presenter and the RecyclerView share one adapter, so the rows shown are whatever the
        // presenter loads.
        presenter = MobileMenuMultiBoxPresenter(adapter, binding.loaderLayout, null, true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // With no item animator, changes to the rows show without animation.
        binding.recyclerView.itemAnimator = null

        // 12dp, converted to pixels, is used for both non-zero spacing arguments.
        val spaceDecoration = dpToPx(12)
        binding.recyclerView
            .addItemDecoration(GridSpacingItemDecoration().apply { withSpacing(spaceDecoration, 0, spaceDecoration) })
        // The empty state shows a fixed message and hides retry, so a list with no accounts offers
        // no reload.
        binding.loaderLayout.emptyView = LoaderLayout.EmptyView(binding.loaderLayout.context).apply {
            setDescText(getAppString(com.netease.android.cloudgame.gaming.R.string.general_view_menu_multi_box_empty_account))
            setRetryVisibility(View.GONE)
        }
        binding.loaderLayout.errorView = LoaderLayout.ErrorView(binding.loaderLayout.context)
        binding.imageView.setOnClickFastAction { dismiss() }

        // Attached before refresh, so the refresh runs with the activity in place.
        presenter.onAttach(activity)
        presenter.refresh()
    }

    /**
     * Detaching here ends the presenter's tie to the activity when the dialog closes, matching
     * onAttach in onCreate.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        presenter.onDetach()
        super.onDismiss(dialog)
    }

}
