/*
 * Builds a full-screen user-info setup panel whose header and content padding follow the device
 * orientation. onCreateView inflates the layout, stores the binding and attaches a one-shot global
 * layout listener. onViewCreated applies the remote small-play switch, hides the
 * picture-in-picture area and wires the back button to onClickCallback. On the first layout pass
 * the listener compares the current orientation with the one cached in the fragment. Only when
 * they differ does it resize the title and re-pad the back icon and the content.
 */
package com.netease.ncg.hex

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.netease.android.cloudgame.mini.R
import com.netease.ncg.hex.GamingUtils.dpToPxSystemInt

class MiniUserInfoSetupFragment : Fragment() {

    /**
     * Starts undefined so the listener's first pass sees a change and applies the padding; only
     * SetupLayoutListener writes it afterwards.
     */
    private var orientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Assigned in onCreateView; both onViewCreated and the layout listener read it, so neither may
     * run before inflation.
     */
    lateinit var binding: MiniUserInfoSetupBinding
    /**
     * Called when the top back button is tapped; while it is null the tap does nothing.
     */
    var onClickCallback: (()->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.mini_user_info_setup, container, false)
        binding = MiniUserInfoSetupBinding.bind(rootView)
        val layout = binding.root
        // A clickable root consumes touches, so they do not fall through to views behind the
        // panel.
        layout.isClickable = true
        // The listener unregisters itself on its first call, so the orientation-based layout is
        // applied once per created view.
        layout.viewTreeObserver.addOnGlobalLayoutListener(SetupLayoutListener(layout, this))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Small play is on when switched on remotely and this device model is not excluded
        var smallPlayEnabled = false
        if (MiniConfig2.INSTANCE.getInt("mini", "smallplay_switch_apk2", 0) == 1) {
            val disableModels = MiniConfig2.INSTANCE.getStringOrDefault("mini", "smallplay_disable_model", "")
            // The list is split on commas without trimming, so with "A,B" a model named B is
            // excluded, but with "A, B" it is not.
            if (disableModels.isEmpty() || !disableModels.split(",").contains(Build.MODEL)) {
                smallPlayEnabled = true
            }
        }
        if (smallPlayEnabled) {
            ViewUtils.enableSmallPlay(view)
        }
        binding.miniUserInfoSetupPipLayout.visibility = View.GONE
        binding.miniUserInfoSetupTopBack.setOnClickListener {
            onClickCallback?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SetupLayoutListener(private val layout: ConstraintLayout,
                              private val fragment: MiniUserInfoSetupFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val context = layout.context
            val orientation = context.resources.configuration.orientation

            if (fragment.orientation == orientation) {
                return
            }

            fragment.orientation = orientation
            // Side padding is 16dp in portrait and 57dp otherwise. It is applied to both sides of
            // the content and to the start of the back icon.
            val horizontalPadding =
                dpToPxSystemInt(if (fragment.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    16
                } else {
                    57
                })

            fragment.binding.miniUserInfoSetupTopTitle.let { label ->
                val topMargin = CutOutUtil.getActivityCutOutHeight(fragment.requireActivity())
                val layoutParams = label.layoutParams as ViewGroup.LayoutParams
                if (fragment.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // When the activity is rotated, the title gains top padding equal to the
                    // cutout height and grows by that much. For example, a 30px cutout gives a
                    // height of 30px plus 40dp.
                    val height = if (CutOutUtil.isActivityRotated(fragment.requireActivity())) {
                        label.setPadding(0, topMargin, horizontalPadding, 0)
                        topMargin + dpToPxSystemInt(40)
                    } else {
                        label.setPadding(0, 0, horizontalPadding, 0)
                        dpToPxSystemInt(40)
                    }
                    layoutParams.height = height
                } else {
                    // Landscape uses a fixed 32dp title with no cutout padding.
                    layoutParams.height = dpToPxSystemInt(32)
                    label.setPadding(0, 0, horizontalPadding, 0)
                }
                label.layoutParams = layoutParams
            }

            fragment.binding.miniUserInfoSetupTopBack.let { icon ->
                icon.setPadding(horizontalPadding,
                    icon.paddingTop,
                    icon.paddingEnd,
                    icon.paddingBottom)
            }

            fragment.binding.miniUserInfoSetupContentLayout.let { container ->
                container.setPadding(horizontalPadding,
                    0,
                    horizontalPadding,
                    0)
            }
        }
    }

}
