/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the available width, with 10dp gaps between items and between rows. onMeasure measures every
 * child, groups them into rows in lineViews and keeps each row's tallest height in lineHeights.
 * onLayout only reads those two collections, so it relies on the preceding measure pass.
 */
package com.account.book.quanzi.personal.statistics.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import org.jetbrains.anko.dip

class StatisticFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Row index to the children placed in that row, rebuilt on every measure.
     */
    private val lineViews = hashMapOf<Int, ArrayList<View>>() // 每行的View
    /**
     * Height of each row, the tallest child in it; indexes match the keys of lineViews.
     */
    private val lineHeights = arrayListOf<Int>() // 每行的高度
    private val verticalSpacing = context.dip(10)
    private val horizontalSpacing = context.dip(10)
    var clickItemListener: ((isSelect: Boolean) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 记录宽度
        val selfWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // 清除原有数据
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        lineViews.clear()
        lineHeights.clear()
        var lineWidth = 0
        var lineIndex = 0
        lineViews[lineIndex] = arrayListOf()
        // 将child遍历并放入到linearray中
        if (childCount > 0) {
            lineHeights.add(getChildAt(0).measuredHeight)
            for (index in 0..(childCount - 1)) {
                val child = getChildAt(index)
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                // lineWidth already holds a gap after each earlier child, so with width 300, a
                // 10px gap and three 100-wide children it goes 110, 220, then 220+100=320 > 300
                // and the third child starts a new row.
                if (lineWidth + childWidth > selfWidth) {
                    lineIndex++
                    lineWidth = childWidth + horizontalSpacing
                    lineViews[lineIndex] = arrayListOf()
                    lineHeights.add(childHeight)
                } else {
                    lineHeights[lineIndex] = maxOf(lineHeights[lineIndex], childHeight)
                    lineWidth += childWidth + horizontalSpacing
                }
                lineViews[lineIndex]!!.add(child)
            }
            // 计算自身的高度
            val selfHeight = lineHeights.sum() + (lineHeights.size - 1) * verticalSpacing
            setMeasuredDimension(selfWidth, selfHeight)
        } else {
            setMeasuredDimension(selfWidth, 0)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var height = 0
        for (index in (0..(lineHeights.size - 1))) {
            val lineViewArray = lineViews[index]
            lineViewArray?.let {
                var width = 0
                for (view in it) {
                    with(view) {
                        // Positions start at 0,0 with no padding applied, stepping right by width
                        // plus gap and down by row height plus gap.
                        layout(width, height, width + measuredWidth, height + measuredHeight)
                        width += measuredWidth + horizontalSpacing
                    }
                }
            }
            height += lineHeights[index] + verticalSpacing
        }
    }
}
