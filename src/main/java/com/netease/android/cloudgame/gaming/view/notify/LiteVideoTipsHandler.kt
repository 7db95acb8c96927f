/*
 * Adds a tips banner from the gaming_mobile_save_lite_videos layout to the parent at construction
 * and binds its close icon and label. Tapping the icon sets the banner's root to GONE.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.IconLabelBinding

class LiteVideoTipsHandler(val parent: ViewGroup) {

    val context: Context = parent.context
    @JvmField var binding: IconLabelBinding
    var shown: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        val root: View = inflater.inflate(R.layout.gaming_mobile_save_lite_videos, parent, false)
        parent.addView(root)

        // a missing view fails the same way a generated view binding does
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // A missing view throws NullPointerException naming the resource, and the root cast on the
        // binding line throws if the root is not a ConstraintLayout.
        val iconView = root.findViewById<ImageView>(R.id.gaming_mobile_save_lite_videos_close)
            ?: throw missingView(R.id.gaming_mobile_save_lite_videos_close)
        val labelView = root.findViewById<TextView>(R.id.gaming_mobile_save_lite_videos_text)
            ?: throw missingView(R.id.gaming_mobile_save_lite_videos_text)
        binding = IconLabelBinding(root as ConstraintLayout, iconView, labelView)
        // Nothing in this class sets the root back to VISIBLE, so once closed the banner stays
        // hidden unless other code changes it.
        binding.iconView.setOnClickFastAction { binding.rootView.visibility = View.GONE }
    }

}
