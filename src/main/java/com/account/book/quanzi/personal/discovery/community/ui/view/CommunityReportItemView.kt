/*
 * Builds one row of a list of report reasons: a white, fixed-height horizontal bar with the reason
 * text on the left and a checkbox on the right. The text view and the checkbox each come from a
 * lazy holder that a private getter reads, and init adds them in that order. setData fills in the
 * text and wires the checkbox, so every change to its checked state passes the entity and the new
 * state to the caller.
 */
package com.account.book.quanzi.personal.discovery.community.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.discovery.community.entity.CommunityReportEntity
import com.account.book.quanzi.utils.lazy
import kotlin.jvm.JvmOverloads

class CommunityReportItemView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvLazy = lazy {
        TextView(context).apply {
            setTextColor(Color.parseColor("#FF000000"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dp14))
            // A width of zero with weight 1 lets the text take all the space the checkbox leaves,
            // which pushes the checkbox to the right end.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                setMargins(resources.getDimension(R.dimen.dp20).toInt(), 0, resources.getDimension(R.dimen.dp20).toInt(), 0)
                weight = 1f
            }
        }
    }

    private val mTv: TextView
        get() = tvLazy.value

    private val cbLazy = lazy {
        CheckBox(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).also {
                it.setMargins(0, 0, resources.getDimension(R.dimen.dp10).toInt(), 0)
            }
            gravity = Gravity.CENTER
            setButtonDrawable(R.drawable.permission_check_box_selected)
            setPadding(resources.getDimension(R.dimen.dp10).toInt(), 0, resources.getDimension(R.dimen.dp10).toInt(), 0)
        }
    }

    private val mCb: CheckBox
        get() = cbLazy.value

    init {
        // The 1dp top margin leaves a thin gap above each row when rows are stacked.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.dp48).toInt())
                .also { it.setMargins(0, context.resources.getDimension(R.dimen.dp1).toInt(), 0, 0) }
        setBackgroundColor(Color.WHITE)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(mTv)
        addView(mCb)
    }

    fun setData(entity: CommunityReportEntity, callBack: (CommunityReportEntity, Boolean) -> Unit) {
        mTv.text = entity.reason
        // Each call replaces the previous listener, so only the latest entity and callback hear
        // changes. The checked state is not reset, so a reused row keeps its old tick.
        mCb.setOnCheckedChangeListener { _, isChecked -> callBack(entity, isChecked) }
    }
}
