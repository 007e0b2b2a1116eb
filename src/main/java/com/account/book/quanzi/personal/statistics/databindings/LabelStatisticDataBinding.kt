/*
 * Builds one row per LabelStatisticData showing the label name, amount, entry count, its
 * percentage of total expense or income, and a horizontal bar sized by cost / total. The bar sits
 * between margins taken from the widest left and right text in the data plus a 40dp dimension, so
 * every row's bar starts and ends at the same place. Tapping a row opens
 * ClassifyStatisticsActivity filtered by that label.
 */
package com.account.book.quanzi.personal.statistics.databindings

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.ItemLabelStatisticBinding
import com.account.book.quanzi.personal.statistics.activity.ClassifyStatisticsActivity
import com.account.book.quanzi.personal.statistics.model.LabelStatisticData
import com.account.book.quanzi.utils.ScreenShotUtils
import com.account.book.quanzi.utils.kt.formatDouble
import com.account.book.quanzi.utils.kt.setMargins2
import com.account.book.quanzi.utils.kt.setWidth
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.text.DecimalFormat

/**
 * 详情页数据设置
 */
@BindingAdapter("labelStatistic")
fun setLabelStatistic(layout: LinearLayout?, list: ArrayList<LabelStatisticData>?) {
    if (layout == null || list == null) {
        return
    }
    layout.removeAllViews()
    for (data in list) {
        val binding = DataBindingUtil.inflate<ItemLabelStatisticBinding>(
                LayoutInflater.from(layout.context), R.layout.item_label_statistic, layout, false)
        binding.tvName.text = data.name
        binding.tvCost.text = data.cost.formatDouble()
        binding.tvCount.text = "${data.count}笔"
        // The ratio is rounded to a whole number by DecimalFormat("0"); for example cost 25 and
        // total 80 give 31.25, shown as "31%". type 0 reads as expense and any other value as
        // income.
        binding.tvRatio.text = "占总" +
                (if (data.type == 0) "支出" else "收入") + // 占总支出还是收入
                DecimalFormat("0").format(data.cost / data.total * 100) + "%"
        // Each margin adds the widest text width on that side to the 40dp dimension, converted to
        // whole pixels.
        val marginLeft = (data.maxLeftWidth + layout.resources.getDimension(R.dimen.dp40)).toInt()
        val marginRight = (data.maxRightWidth + layout.resources.getDimension(R.dimen.dp40)).toInt()
        binding.ivProgessBg.setMargins2(marginLeft, 0, marginRight, 0)
        // Example: a 1080 px screen with margins 200 and 160 and a 0.25 share gives (1080 − 360) ×
        // 0.25 = 180 px.
        val width = ((ScreenShotUtils.getScreenWidth(layout.context) - marginLeft - marginRight) * (data.cost / data.total)).toInt()
        binding.ivProgess.setWidth(width)
        // type 0 gives the yellow bar and any other value the green one, matching the
        // expense/income text above.
        binding.ivProgess.setBackgroundResource(
                if (data.type == 0) R.drawable.bg_label_statistic_progress_yellow else R.drawable.bg_label_statistic_progress_green)
        // The label's name is passed as extra_label; the other extras carry the book, user, time
        // range and type.
        binding.root.onClick {
            layout.context.startActivity<ClassifyStatisticsActivity>(
                    "extra_bood_id" to data.bookId,
                    "extra_user_id" to data.userId,
                    "extra_start_time" to data.startTime,
                    "extra_end_time" to data.endTime,
                    "extra_label" to data.name,
                    "extra_type" to data.type
            )
        }
        layout.addView(binding.root)
    }

}
