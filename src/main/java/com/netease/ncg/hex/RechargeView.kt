/*
 * Builds the recharge page entirely in code and wires it to the pay helpers. The init block nests
 * a padded vertical column in a ConstraintLayout, fills it with the description row, the
 * horizontal goods list, the pay button and the two agreement links, then packs those views into a
 * ListDialogBinding. The adapter's item taps and setDataList both send the chosen goods through
 * PayButtonUpdater over that binding. The pay button and the links get click listeners built from
 * this view.
 */
package com.netease.ncg.hex

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.cloudgame.commonui.view.PaddingOffsetRecyclerView
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo
import com.netease.android.cloudgame.plugin.pay.R
import com.netease.android.cloudgame.plugin.pay.view.AgreementClickListener
import com.netease.android.cloudgame.plugin.pay.view.DescIconClickListener
import com.netease.android.cloudgame.plugin.pay.view.PayButtonUpdater
import com.netease.android.cloudgame.plugin.pay.view.PayClickListener
import com.netease.android.cloudgame.plugin.pay.view.RefundPolicyClickListener
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.setOnClickFastAction

/**
 * One page of the recharge dialog: a description line with a help icon, the goods in a
 * horizontal list, the pay button for the selected goods, and the agreement links. The first goods
 * start selected; the pay button hands the selected goods to onPayClickListener.
 */
open class RechargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    var onItemSelectListener: ((RechargeInfo) -> Unit)? = null

    @JvmField
    var onPayClickListener: ((RechargeInfo) -> Unit)? = null

    /**
     * Created before init runs, because init attaches it to the list and sets its item click
     * listener.
     */
    val adapter = RechargeAdapter(context)

    /**
     * Assigned once, after all views exist, since it holds them; every PayButtonUpdater is built
     * from it.
     */
    val binding: ListDialogBinding

    private val descText: TextView

    private val descIcon: ImageView

    init {
        val root = ConstraintLayout(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is given in dp and converted to pixels: 14 at the sides and 8 above and
            // below.
            setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))
        }
        // Zero width with both sides tied to the parent stretches the column to the full
        // ConstraintLayout width.
        root.addView(column, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        })

        val descRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val title = TextView(context)
        descText = title
        descIcon = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_help)
            // Stays hidden until setDescription gives it a tap action.
            visibility = View.GONE
        }
        // Zero width with weight 1 lets the text fill whatever room the 20 dp icon leaves.
        descRow.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        descRow.addView(descIcon, LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)))
        column.addView(descRow)

        val list = PaddingOffsetRecyclerView(context, null).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(PayRechargeItemDecoration())
        }
        column.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val payBtn = Button(context).apply {
            visibility = View.VISIBLE
            // Starts disabled; setDataList and item taps both hand the chosen goods to
            // PayButtonUpdater, which reaches this button through binding.
            isEnabled = false
            setTextColor(Color.WHITE)
            setBackgroundResource(R.color.cloud_game_green)
        }
        column.addView(payBtn, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44)).apply {
            topMargin = dpToPx(8)
        })

        val agreements = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val refundTv = TextView(context).apply { text = getAppString(R.string.layout_refund_agreement) }
        val vipTv = TextView(context).apply { text = getAppString(R.string.layout_vip_agreement) }
        agreements.addView(refundTv)
        agreements.addView(vipTv)
        column.addView(agreements)

        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = ListDialogBinding(root, payBtn, descIcon, list, column, title)

        list.adapter = adapter
        // One updater serves all item taps; setDataList makes a new one over the same binding.
        val updater = PayButtonUpdater(binding, this, context)
        // Casting to the nullable type lets a null item through, the same null that setDataList
        // passes for an empty list.
        adapter.itemClickListener = SafeCastFunction<RechargeInfo, Unit> { item ->
            updater.invoke(item as RechargeInfo?)
            Unit
        }
        payBtn.setOnClickFastAction(PayClickListener(this, context))
        vipTv.setOnClickFastAction(AgreementClickListener(this))
        refundTv.setOnClickFastAction(RefundPolicyClickListener(this))
    }

    fun setPayClickListener(listener: (RechargeInfo) -> Unit) {
        onPayClickListener = listener
    }

    fun setOnItemSelectListener(listener: (RechargeInfo) -> Unit) {
        onItemSelectListener = listener
    }

    /** Shows the goods with the first one selected (an empty list leaves nothing selected). */
    fun setDataList(list: List<RechargeInfo>) {
        adapter.updateData(list)
        // Three goods give index 0; an empty list gives -1, matching the null that firstOrNull
        // hands the updater next.
        adapter.selectedIndex = if (list.isEmpty()) -1 else 0
        PayButtonUpdater(binding, this, context).invoke(list.firstOrNull())
    }

    /** The description line; a tap on its icon runs onIconClick. */
    fun setDescription(text: CharSequence, onIconClick: () -> Any?) {
        descText.text = text
        // Each call shows the icon and sets its tap action again, for the new onIconClick.
        descIcon.visibility = View.VISIBLE
        descIcon.setOnClickFastAction(DescIconClickListener(descIcon, onIconClick))
    }
}

/**
 * Another name of RechargeView.
 */
class RechargeListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RechargeView(context, attrs)
