/*
 * Builds a pie chart and a matching list of statistics rows for one book and time range, then
 * publishes them through data-binding observables. setupWithLabel sets the filters and starts the
 * first load, and toggleIncomeExpense switches between income and expense and reloads. refreshData
 * runs its queries on a background thread. It picks member mode, a remark label filter or plain
 * category mode, and in plain category mode with a user it adds a transfer row. Chart colors come
 * from the row's own color, a category color lookup or an indexed palette.
 */
package com.account.book.quanzi.personal.statistics.viewmodel

import android.content.Context
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.Color

import com.account.book.quanzi.R
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.entity.Statistics
import com.account.book.quanzi.personal.dao.CategoryColorDAO
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.kt.formatNumber
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ClassifyStatisticVM(context: Context) : BaseStatisticVM(context) {

    private val tag = "ClassifyStatisticVM"

    private var labelName = ""
    private var selectedIds: ArrayList<String>? = null
    private var isMemberMode = false

    val pieData = ObservableField<PieData>()
    val totalCost = ObservableField<String>()
    val typeLabel = ObservableField<String>()
    val hasData = ObservableBoolean()
    val statisticsList = ObservableArrayList<Statistics>()

    // 0 = expense, 1 = income
    private var incomeExpenseType = 0

    /**
     * Works in three steps: compute the total, query the rows, then build the chart. The total
     * uses the remark sum when labelName is set; otherwise it uses the sum that includes
     * transfers, filtered by selectedIds.
     */
    override fun refreshData() {
        doAsync {
            val totalCost: Double
            if (incomeExpenseType == 0) {
                typeLabel.set("总支出")
                totalCost = if (labelName.isEmpty()) {
                    expenseDao.sumExpenseCostWithTransfers(bookId, userId, startTime, endTime, 0, selectedIds)
                } else {
                    expenseDao.sumExpenseCostByRemark(bookId, userId, startTime, endTime, 0, labelName)
                }
            } else {
                typeLabel.set("总收入")
                totalCost = if (labelName.isEmpty()) {
                    expenseDao.sumExpenseCostWithTransfers(bookId, userId, startTime, endTime, 1, selectedIds)
                } else {
                    expenseDao.sumExpenseCostByRemark(bookId, userId, startTime, endTime, 1, labelName)
                }
            }
            this@ClassifyStatisticVM.totalCost.set(totalCost.formatNumber())
            // Member mode ignores userId, selectedIds and labelName, and it takes precedence over
            // the label filter.
            val results: MutableList<Statistics> = if (isMemberMode) {
                expenseDao.queryMemberExpenseStatistics(bookId, startTime, endTime, incomeExpenseType)
            } else if (labelName.isEmpty()) {
                expenseDao.queryCategoryStatistics(bookId, userId, startTime, endTime, incomeExpenseType, selectedIds)
            } else {
                expenseDao.queryCategoryStatisticsByRemark(bookId, userId, startTime, endTime, incomeExpenseType, labelName)
            }

            // 添加转账数据行
            if (!isMemberMode && labelName.isEmpty() && userId.isNotEmpty()) {
                val transfers = expenseDao.queryTransferExpenses(bookId, userId, startTime, endTime, incomeExpenseType)
                if (transfers.size > 0) {
                    val transferStat = Statistics()
                    transferStat.expenseType = incomeExpenseType
                    transferStat.action = 5
                    transferStat.cast = transfers.sumOf { it.cost }
                    transferStat.per = transfers.sumOf { it.cost } / totalCost * 100
                    transferStat.expenseCount = transfers.size
                    transferStat.name = if (incomeExpenseType == 1) "转入" else "转出"
                    transferStat.color = if (incomeExpenseType == 1) "5EB597" else "FFBF5D"
                    results.add(transferStat)
                }
            }
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            if (results.size > 0) {
                hasData.set(true)
                if (results.size > 1) {
                    // The largest share comes first, and in member mode the palette index follows
                    // this sorted order.
                    results.sortByDescending { it.per }
                }
                results.forEachIndexed { index, it ->
                    MyLog.verbose("ytylog", "per: ${it.per}, per.tofloat: ${it.per.toFloat()}")
                    // Rows with a share of 0.5 or less get no slice but stay in the list. Because
                    // index still advances for them, member-mode colors follow the list position,
                    // not the slice position.
                    if (it.per > 0.5) {
                        entries.add(PieEntry(it.per.toFloat(), it.name))
                        if (isMemberMode) {
                            colors.add(getChartColor(context, index))
                        } else {
                            colors.add(resolveColor(it))
                        }
                     }
                    // Each row is stamped with the filter it was computed under. In member mode
                    // the row keeps its own userId.
                    it.bookId = bookId
                    if (!isMemberMode) {
                        it.userId = userId
                    }
                    it.startTime = startTime
                    it.endTime = endTime
                    it.expenseType = incomeExpenseType
                    it.label = labelName
                }
            } else {
                // With no rows, the chart shows one grey slice of 100 with an empty label, and
                // hasData is false.
                hasData.set(false)
                entries.add(PieEntry(100f, ""))
                colors.add(Color.parseColor("#CCCCCC"))
            }

            val dataSet = PieDataSet(entries, "Election Results")
            dataSet.setSliceSpace(2f)
            dataSet.setColors(colors)
            dataSet.setValueLinePart1OffsetPercentage(100f)
            dataSet.setValueLinePart1Length(0.4f)
            dataSet.setValueLinePart2Length(0.2f)
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            dataSet.setValueLineColor(Color.BLACK)

            val data = PieData(dataSet)
            // Slice values are shares, so the formatter shows the formatted number followed by a
            // percent sign.
            data.setValueFormatter(IValueFormatter { value, _, _, _ -> value.toDouble().formatNumber() + "%" })
            data.setValueTextSize(12f)
            data.setDrawValues(true)

            // pieData is set from the background thread, while the list change is posted to the UI
            // thread.
            pieData.set(data)
            uiThread {
                statisticsList.clear()
                statisticsList.addAll(results)
            }
        }
    }

    /**
     * The analytics event records the type being switched to, before the flag flips and the data
     * reloads.
     */
    fun toggleIncomeExpense() {
        if (incomeExpenseType == 0) {
            ZhugeApiManager.zhugeTrack(context, "3.4_饼图统计_收支切换", "收支类型", "收入")
            incomeExpenseType = 1
        } else {
            ZhugeApiManager.zhugeTrack(context, "3.4_饼图统计_收支切换", "收支类型", "支出")
            incomeExpenseType = 0
        }
        refreshData()
    }

    /**
     * The row's own hex color (stored without '#') takes priority. Otherwise the color comes from
     * the category color lookup by icon id, and red is the fallback. Color.parseColor throws on a
     * malformed string.
     */
    private fun resolveColor(statistics: Statistics): Int {
        val iconId = statistics.getPersonalIconId()
        if (!statistics.color.isNullOrEmpty()) {
            return Color.parseColor("#" + statistics.color)
        }
        val str = CategoryColorDAO.getInstance().getColor(iconId)
        return Color.parseColor(if (str.isNullOrEmpty()) "#ff0000" else str)
    }

    /**
     * isMemberMode is passed to setup as its isFirst argument. The fields must be assigned before
     * refresh, because refreshData reads them.
     */
    fun setupWithLabel(bookId: String, userId: String, startTime: Long, endTime: Long,
                       labelName: String, userIds: ArrayList<String>?,
                       isMemberMode: Boolean, type: Int) {
        setup(bookId, userId, startTime, endTime, isMemberMode)
        this.labelName = labelName
        this.selectedIds = userIds
        this.isMemberMode = isMemberMode
        this.incomeExpenseType = type
        refresh()
    }

    private fun refresh() {
        refreshData()
    }

    companion object {
        /**
         * For index under 10 the palette slot is index % 9, so index 9 maps to slot 0 and the
         * tenth entry is never picked. Index 10 and above gets static_color_zero.
         */
        fun getChartColor(context: Context, index: Int): Int {
            return if (index < 10)
                    context.resources.getColor(chartColors[index % (chartColors.size - 1)])
                else context.resources.getColor(R.color.static_color_zero)
        }
        /**
         * Ten color resources, indexed through getChartColor.
         */
        private val chartColors = intArrayOf(R.color.static_color_1, R.color.static_color_2, R.color.static_color_3,
            R.color.static_color_4, R.color.static_color_5, R.color.static_color_6, R.color.static_color_7,
            R.color.static_color_8, R.color.static_color_9, R.color.static_color_10)
    }
}
