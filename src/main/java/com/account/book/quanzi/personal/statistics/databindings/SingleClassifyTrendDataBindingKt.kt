/*
 * Provides two binding adapters for a category's trend view. The first clears a LineViewNew and
 * loads one line into it, along with the current and previous maxima and any date labels, then
 * calls showLine(0). The second fills a LinearLayout with one row per period, showing either a
 * year-month or a month label and the formatted cost. Tapping a row narrows that row's statistic
 * to the calendar month of its time and opens SingleClassifyMonthActivity with it.
 */
@file:JvmName("SingleClassifyTrendDataBindingKt")

package com.account.book.quanzi.personal.statistics.databindings

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.ItemSingleClassifyTrendBinding
import com.account.book.quanzi.personal.statistics.activity.SingleClassifyMonthActivity
import com.account.book.quanzi.personal.statistics.model.SingleClassifyTrendItemData
import com.account.book.quanzi.personal.statistics.model.SingleClassifyTrendLineViewData
import com.account.book.quanzi.personal.views.LineViewNew
import com.account.book.quanzi.utils.kt.formatCost
import com.account.book.quanzi.utils.kt.formatYearMonth
import com.account.book.quanzi.utils.kt.getMonth
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Calendar

@BindingAdapter("lineViewData")
fun LineViewNew?.setLineViewData(data: SingleClassifyTrendLineViewData?) {
    if (this == null || data == null) return
    // The view is cleared before the single addLine, so the index passed to showLine(0) refers to
    // the first line.
    clear()
    addLine(data.line)
    // Both maxima are truncated to Int, so a value such as 99.9 becomes 99.
    setmMaxValue(data.maxValue.toInt())
    setmOldMaxValue(data.oldMaxValue.toInt())
    // With null dates, setDates is not called at all.
    if (data.dates != null) setDates(data.dates)
    showLine(0)
}

@BindingAdapter("trendItemData")
fun LinearLayout?.setTrendItemData(value: ArrayList<SingleClassifyTrendItemData>?) {
    if (this == null || value == null) return
    removeAllViews()
    value.forEach {
        val boolean = it.isAll
        val time = it.time
        val cost = it.cost
        val statistic = it.statistic

        val itemLabel: ItemSingleClassifyTrendBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_single_classify_trend, this, false)
        // isAll selects the full year-month label; otherwise only the month number is shown,
        // zero-padded, so 3 becomes 03.
        if (boolean) {
            itemLabel.tvTime.text = time.formatYearMonth()
        } else {
            val month = time.getMonth() + 1
            itemLabel.tvTime.text = if (month >= 10) "${month}月" else "0${month}月"
        }
        itemLabel.tvCost.text = cost.formatCost()
        itemLabel.root.onClick {
            /**每月统计*/
            val calendar = Calendar.getInstance().apply {
                // The start of the range is time moved to the first day of its month at 00:00:00.
                timeInMillis = time
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // The row's statistic object is changed in place before it is passed on, so its old
            // range is overwritten.
            statistic.startTime = calendar.timeInMillis
            calendar.add(Calendar.MONTH, 1)
            // The end is one second before the start of the following month, so the range spans
            // the whole month.
            statistic.endTime = calendar.timeInMillis - 1000

            context.startActivity<SingleClassifyMonthActivity>(
                    "STATISTIC_ITEM" to statistic
            )
        }
        addView(itemLabel.root)
    }
}
