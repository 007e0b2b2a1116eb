/*
 * Fills a LinearLayout, through a data-binding attribute, with one row per label of a month's
 * category statistics, below a header that shows the label count. It makes two passes over the
 * list. The first measures the widest name and the widest amount or count text, using the paints
 * of one throwaway row binding. The second inflates the real rows and sizes each bar from the
 * screen space those widths leave. Tapping a row opens SingleClassifyListActivity with that label
 * and the statistic's category, expense type, time range, book and user.
 */
@file:JvmName("SingleClassifyMonthDataBindingKt")

package com.account.book.quanzi.personal.statistics.databindings

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.HeaderSingleClassifyMonthLabelBinding
import com.account.book.quanzi.databinding.ItemSingleClassifyLabelBinding
import com.account.book.quanzi.personal.statistics.activity.SingleClassifyListActivity
import com.account.book.quanzi.personal.statistics.model.SingleClassifyLabelData
import com.account.book.quanzi.personal.statistics.viewmodel.item.SingleClassifyLabelVM
import com.account.book.quanzi.utils.kt.formatAmount
import com.account.book.quanzi.utils.kt.measureTextWidth
import com.account.book.quanzi.utils.kt.screenWidth
import com.account.book.quanzi.utils.kt.setMargins
import com.account.book.quanzi.utils.kt.setWidth
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import kotlin.math.absoluteValue

@BindingAdapter("singleClassifyLabelItemData")
fun LinearLayout?.setSingleClassifyLabelItemData(list: List<SingleClassifyLabelData>?) {
    // A null view or list returns before clearing, so the rows already in the layout stay as they
    // were.
    if (this == null || list == null) return
    // An empty list still clears the layout, and because the header is added only for a non-empty
    // list, the layout ends up blank.
    removeAllViews()

    val context = this.context

    if (list.isNotEmpty()) {
        val header: HeaderSingleClassifyMonthLabelBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.header_single_classify_month_label, this, false)
        header.tvLabelNum.text = "包含标签(${list.size})"
        addView(header.root)
    }

    // This binding is inflated only to borrow the TextView paints for measuring and is never added
    // to the layout.
    val itemLabel: ItemSingleClassifyLabelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.item_single_classify_label, this, false)

    // Widest label text, and widest amount or count text, so all rows line up
    var max1 = 0
    var max2 = 0

    list.forEach {
        val name = it.name
        val measureTextWidth = name.measureTextWidth(itemLabel.tvLeft.paint)
        if (measureTextWidth > max1) {
            max1 = measureTextWidth
        }

        var totalCost = 0.0
        // The amount text is built from the summed entity costs, the same sum the second pass uses
        // for the bar length.
        it.entities.forEach { totalCost += it.cost }

        val valueCost = totalCost.formatAmount()
        val measureTextWidthValueCost = valueCost.measureTextWidth(itemLabel.tvCost.paint)
        if (measureTextWidthValueCost > max2) {
            max2 = measureTextWidthValueCost
        }

        // The count text shares max2 with the amount text, so the right column takes whichever of
        // the two is widest across all labels.
        val valueNum = "${it.entities.size}笔"
        val measureTextWidthValueNum = valueNum.measureTextWidth(itemLabel.tvCount.paint)
        if (measureTextWidthValueNum > max2) {
            max2 = measureTextWidthValueNum
        }
    }

    list.forEach { labelData ->
        val itemLabel1: ItemSingleClassifyLabelBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_single_classify_label, this, false)
        val viewModel = SingleClassifyLabelVM()
        itemLabel1.viewModel = viewModel
        // The bar space is the screen width minus 40dp on each side and both column widths. For
        // example, a 1080px screen at density 3 (dip(40)=120) with max1=150 and max2=200 gives
        // 1080-120-120-150-200=490px.
        val progressWidth = context.screenWidth - context.dip(40) - context.dip(40) - max1 - max2

        var totalCost = 0.0
        // The sum is taken as an absolute value below, so negative totals also give positive
        // lengths; with a total of -300, cast 1200 and 490px, the bar is 122px.
        labelData.entities.forEach { totalCost += it.cost }

        // Bar length is proportional to this label's share of the total; non-empty bars are at least 5dp
        var width = (totalCost.absoluteValue / labelData.statistic.cast * progressWidth).toInt()
        // Only widths from 1px up to just under 5dp are raised. At density 3, a computed 3px
        // becomes 15px, while 0 stays 0 and shows no bar.
        if (width in 1..(context.dip(5) - 1)) {
            width = context.dip(5)
        }
        // Each bar starts after the 40dp left inset plus the widest name, so all bars begin at the
        // same x position.
        itemLabel1.ivProgess.setMargins(context.dip(40) + max1)
        itemLabel1.ivProgess.setWidth(width)

        viewModel.setData(labelData)
        // The lambda captures this iteration's labelData, so each row opens its own label, and the
        // label name is passed as both title and label.
        itemLabel1.root.onClick {
            context.startActivity<SingleClassifyListActivity>(
                    "title" to labelData.name,
                    "label" to labelData.name,
                    "category_id" to labelData.statistic.bookCategoryId,
                    "expense_type" to labelData.statistic.expenseType,
                    "start_time" to labelData.statistic.startTime,
                    "end_time" to labelData.statistic.endTime,
                    "book_id" to labelData.statistic.bookId,
                    "user_id" to labelData.statistic.userId
            )
        }
        addView(itemLabel1.root)
    }

}
