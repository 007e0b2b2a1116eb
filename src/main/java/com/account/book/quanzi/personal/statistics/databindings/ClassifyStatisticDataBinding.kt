/*
 * Binding adapters for a statistics screen: one fills a pie chart, the other rebuilds a vertical
 * list of statistic rows from a List<Statistics>. For each entry the list adapter picks one of two
 * row builders by isMember: a member row with avatar, share and amount, or a category row driven
 * by ClassifyStatisticItemVM. Both row builders inflate a row without attaching it, fill it, set a
 * click handler that starts a detail activity with the entry's time range, book, user and type as
 * extras, and then append the row to the layout.
 */
package com.account.book.quanzi.personal.statistics.databindings

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.HeadImageDAO
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.databinding.ItemClassifyStatisticBinding
import com.account.book.quanzi.databinding.ItemClassifyStatisticMemberBinding
import com.account.book.quanzi.entity.Statistics
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl
import com.account.book.quanzi.personal.statistics.activity.SingleClassifyListActivity
import com.account.book.quanzi.personal.statistics.activity.SingleClassifyMonthActivity
import com.account.book.quanzi.personal.statistics.piechart.MyPieChart
import com.account.book.quanzi.personal.statistics.viewmodel.ClassifyStatisticVM
import com.account.book.quanzi.personal.statistics.viewmodel.item.ClassifyStatisticItemVM
import com.account.book.quanzi.utils.CategoryColorUtils
import com.account.book.quanzi.utils.kt.formatDouble
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.mikephil.charting.data.PieData
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 统计图数据
 */
@BindingAdapter("chartData")
fun setChartData(chart: MyPieChart?, data: PieData?) {
    // A null chart or null data returns early and leaves whatever the chart already shows.
    if (chart == null || data == null) {
        return
    }
    // clear() drops the previous data set, highlightValues(null) removes any slice selection left
    // from earlier data, and invalidate() forces a redraw with the new data.
    chart.clear()
    chart.data = data
    chart.highlightValues(null)
    chart.invalidate()
}

/**
 * 详情数据
 */
@BindingAdapter("statisticItemData")
fun setStatisticItemData(layout: LinearLayout?, s: List<Statistics>?) {
    if (layout == null || s == null) {
        return
    }
    // Every call rebuilds the rows from scratch, so rebinding never appends duplicates; an empty
    // list leaves the layout empty.
    layout.removeAllViews()
    // position is the index in the whole list, non-member entries included, and only member rows
    // use it.
    for ((position, statistic) in s.withIndex()) {
        if (statistic.isMember) { // 成员统计
            addMemberStatistic(statistic, layout, position)
        } else { // 周期统计
            addStatistic(statistic, layout)
        }
    }
}

private fun addMemberStatistic(statistic: Statistics, layout: LinearLayout, position: Int) {
    // attachToRoot is false; the row is added with addView only after it is filled.
    val binding = DataBindingUtil.inflate<ItemClassifyStatisticMemberBinding>(
            LayoutInflater.from(layout.context), R.layout.item_classify_statistic_member, layout, false)
    // 头像
    Glide.with(layout.context)
            .load(HeadImageDAO.getHeadImageUrl(statistic.userId))
            .apply(RequestOptions.circleCropTransform())
            .into(binding.ivIcon)
    // The avatar border colour is picked by list index through ClassifyStatisticVM.getChartColor.
    binding.ivIcon.setBorderColor(ClassifyStatisticVM.getChartColor(layout.context, position))
    // 名字
    binding.tvName.text = statistic.name
    // 占比
    val per = if (statistic.per < 1) { // 不足1取<1
        "<1"
    } else {
        statistic.per.formatDouble()
    }
    binding.tvCount.text = "$per% ${statistic.expenseCount}笔"
    // 数目
    binding.tvCost.text = statistic.cast.formatDouble()
    // Member rows open the list activity with is_member true and no category_id, so the list is
    // filtered by user rather than by category.
    binding.root.onClick {
        layout.context.startActivity<SingleClassifyListActivity>(
                "title" to statistic.name,
                "start_time" to statistic.startTime,
                "end_time" to statistic.endTime,
                "book_id" to statistic.bookId,
                "user_id" to statistic.userId,
                "expense_type" to statistic.expenseType,
                "is_member" to true
        )
    }
    layout.addView(binding.root)
}

private fun addStatistic(statistic: Statistics, layout: LinearLayout) {
    val binding = DataBindingUtil.inflate<ItemClassifyStatisticBinding>(
            LayoutInflater.from(layout.context), R.layout.item_classify_statistic, layout, false)
    // Each row gets its own view model and CategoryDAOImpl; viewModel.bind runs after the click
    // handler and icon are set.
    val viewModel = ClassifyStatisticItemVM()
    val categoryDao = CategoryDAOImpl(layout.context)
    binding.viewModel = viewModel
    binding.root.onClick {
        // An empty label opens the month view with the whole Statistics object as one extra and
        // sends a tracking event; a non-empty label opens the list view filtered by category and
        // label, without tracking.
        if (statistic.label.isEmpty()) {
            layout.context.startActivity<SingleClassifyMonthActivity>(
                    "STATISTIC_ITEM" to statistic
            )
            ZhugeApiManager.zhugeTrack(layout.context, "3.4_饼图统计_单项分类")
        } else {
            layout.context.startActivity<SingleClassifyListActivity>(
                    "title" to statistic.name,
                    "category_id" to statistic.bookCategoryId,
                    "start_time" to statistic.startTime,
                    "end_time" to statistic.endTime,
                    "book_id" to statistic.bookId,
                    "user_id" to statistic.userId,
                    "expense_type" to statistic.expenseType,
                    "label" to statistic.label
            )
        }
    }
    // For action 5 the icon is a fixed drawable, transfer-in when expenseType is 1 and
    // transfer-out for any other value; otherwise the icon comes from the category found by
    // bookCategoryId.
    if (statistic.action == 5) { // 转账
        binding.ivIcon.setBgResId(
                if (statistic.expenseType == 1) R.drawable.member_transfer_in else R.drawable.member_transfer_out)
    } else { // 普通
        CategoryColorUtils.bindCategoryView(categoryDao, binding.ivIcon, statistic.bookCategoryId)
    }
    viewModel.bind(statistic)
    layout.addView(binding.root)
}
