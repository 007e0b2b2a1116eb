/*
 * Builds the yearly and monthly trend for one statistics category as observable fields for a chart
 * and a list. `refresh` or `setUserId` starts `loadData`, which queries the matching entries off
 * the main thread, groups them by year and charts the first year. `selectYear` and its neighbour
 * methods switch between a single year and a rolling twelve-month "all years" view, and each
 * switch re-runs `updateData`. Both branches of `updateData` end in `setChartData`, which keeps
 * the unscaled month totals that `getMonthTotal` and `getMonthChangeText` read.
 */
package com.account.book.quanzi.personal.statistics.viewmodel

import android.content.Context
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.Color
import android.graphics.Paint
import com.account.book.quanzi.entity.Statistics
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl
import com.account.book.quanzi.personal.database.entity.ExpenseEntity
import com.account.book.quanzi.personal.statistics.model.SingleClassifyTrendItemData
import com.account.book.quanzi.personal.statistics.model.SingleClassifyTrendLineViewData
import com.account.book.quanzi.personal.statistics.model.SingleClassifyYearData
import com.account.book.quanzi.personal.views.LineViewNew
import com.account.book.quanzi.utils.kt.formatMoney
import com.account.book.quanzi.utils.kt.getMonth
import com.account.book.quanzi.utils.kt.getYear
import com.account.book.quanzi.utils.lazy
import java.util.Calendar
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync

/**
 * Loading must happen before the year navigation methods do anything, since they return early
 * until `hasExpenses` is true.
 */
class SingleClassifyTrendVM(private val mContext: Context, private val mStatistic: Statistics) {

    private val TAG = "SingleClassifyTrendVM"

    val title = ObservableField<String>()

    val yearOb = ObservableField<String>()

    val allYears = ObservableBoolean()

    val totalText = ObservableField<String>()

    val averageText = ObservableField<String>()

    val lineData = ObservableField<SingleClassifyTrendLineViewData>()

    val items = ObservableArrayList<SingleClassifyTrendItemData>()

    /**
     * Created on first use, so the DAO is built on the background thread of the first load.
     */
    private val mExpenseDao by lazy { ExpenseDAOImpl(mContext) }

    // 所有的年份
    private val mYears = ArrayList<Int>()

    // 各年份的支出数据，每次加载数据时清空一次
    val yearDataList = ArrayList<SingleClassifyYearData>()

    // 月总支出列表，12个月
    private var monthTotals = DoubleArray(12)

    // 所有的支出
    private var expenses = ArrayList<ExpenseEntity>()

    // 年->支出列表
    private lateinit var mYearMap: Map<Int, List<ExpenseEntity>>

    // 最近12个月的时间
    private val monthTimes = LongArray(12)

    /**
     * Set only by `loadData`. It guards the year navigation methods, which would otherwise read
     * `mYears` and `mYearMap` before they are filled.
     */
    private var hasExpenses = false

    /**
     * Shared by every chart line that this view model builds, including the flat line used when
     * nothing is found.
     */
    private val mPaint by lazy {
        Paint().apply {
            color = Color.parseColor("#f5a623")
            strokeWidth = mContext.dip(2).toFloat()
            isAntiAlias = true
        }
    }

    fun refresh() {
        title.set(mStatistic.name)
        loadData()
    }

    private fun loadData() {
        // The query and all the observable updates below run on Anko's background executor, not
        // the main thread.
        doAsync {
            // Action 5 uses the transfer query, filtered by book, user, time range and expense
            // type. Every other action queries by the statistic itself.
            expenses = if (mStatistic.action == 5) {    // 传入expenseType
                mExpenseDao.queryTransferExpenses(mStatistic.bookId, mStatistic.userId, mStatistic.startTime, mStatistic.endTime, mStatistic.expenseType) as ArrayList<ExpenseEntity>
            } else {
                mExpenseDao.queryExpensesByStatisticsName(mStatistic) as ArrayList<ExpenseEntity>
            }
            if (expenses.isEmpty()) {
                hasExpenses = false
                // With no entries the chart still gets twelve zero points and zero maxima, so it
                // draws a flat line instead of keeping old data.
                lineData.set(SingleClassifyTrendLineViewData(LineViewNew.Line(mPaint, IntArray(12)), 0.0, 0.0))
                items.clear()
                yearDataList.clear()
                // Year 0 stands for the all-years entry. The list keeps its head slot even when
                // nothing was found.
                yearDataList.add(0, SingleClassifyYearData(0, 0.0))
                totalText.set("总支出：0")
                averageText.set("月均支出：0")
                return@doAsync
            }
            hasExpenses = true
            // `groupBy` keeps first-seen order, so `mYears` follows the query's order rather than
            // a sorted order.
            mYearMap = expenses.groupBy { it.createTime.getYear() }

            yearDataList.clear()
            mYears.clear()
            mYearMap.forEach { (year, list) ->
                val total = list.sumByDouble { it.cost }
                yearDataList.add(SingleClassifyYearData(year, total))
                mYears.add(year)
            }

            // 默认选中mYears的第0个
            yearOb.set("${yearDataList[0].year}年")
            val total:Double = expenses.sumByDouble { it.cost }
            // The overall total is inserted at index 0 after `yearOb` was set. So `yearDataList`
            // is one longer than `mYears`, and entry i+1 matches `mYears[i]`.
            yearDataList.add(0, SingleClassifyYearData(0, total))
            // `allYears` is not reset here, so a reload keeps whichever mode was last chosen.
            updateData(mYears[0])
        }
    }

    fun selectYear(year: Int) {
        if(!hasExpenses) {
            return
        }

        // Any year not among `mYears`, such as the 0 of the head entry, switches to the all-years
        // view.
        allYears.set(!mYears.contains(year))
        val str = if (allYears.get()) {
            "全部年份"
        } else {
            "${year}年"
        }
        yearOb.set(str)
        updateData(year)
    }

    fun selectNextYear() {
        if(!hasExpenses) {
            return
        }

        val curYearStr = yearOb.get()!!
        // Drops the one-character year suffix, so "2019年" gives 2019.
        val curYear = curYearStr.substring(0, curYearStr.length - 1).toInt()
        if(curYear != mYears.last()) {
            val nextYear = mYears[mYears.indexOf(curYear) + 1]
            selectYear(nextYear)
        }
    }

    fun selectPreviousYear() {
        if(!hasExpenses) {
            return
        }

        val curYearStr = yearOb.get()!!
        val curYear = curYearStr.substring(0, curYearStr.length - 1).toInt()
        if(curYear != mYears.first()) {
            val prevYear = mYears[mYears.indexOf(curYear) - 1]
            selectYear(prevYear)
        }
    }

    /**
     * In all-years mode the labels follow the rolling window, so index 11 is the current month.
     * Otherwise index 0 is January.
     */
    fun getMonthLabel(index: Int): String {
        return if (allYears.get()) {
            val time = monthTimes[index]
            val month = time.getMonth()
            "${month + 1}月"
        } else {
            "${index + 1}月"
        }
    }

    fun getMonthTotal(index: Int) = monthTotals[index]

    /**
     * Gives the change against the previous slot as a whole percent, truncated toward zero. For
     * example, 200 then 150 gives (150-200)/200*100 = -25, shown as "比上月-25%".
     */
    fun getMonthChangeText(index: Int): String {
        if (index == 0) {
            return ""
        }
        val prevMonthlyTotal = monthTotals[index - 1]
        // A zero previous month with a non-zero current month has no finite percentage, so no text
        // is shown.
        if (prevMonthlyTotal == 0.0 && monthTotals[index].toInt() != 0) {
            return ""
        }
        val curMonthlyTotal = monthTotals[index]
        val delta = (curMonthlyTotal - prevMonthlyTotal) / Math.abs(prevMonthlyTotal) * 100
        val deltaInt = delta.toInt()
        return when {
            deltaInt < 0 -> "比上月$deltaInt%"
            deltaInt == 0 -> ""
            else -> "比上月+$deltaInt%"
        }
    }

    private fun updateData(year: Int) {
        if (allYears.get()) {
            val total = expenses.sumByDouble { it.cost }
            // The average spreads the total over every month of every year found. For example,
            // 3600 over 3 years gives 3600/36 = 100.
            val average = formatMoney(total / (mYears.size * 12))
            // Expense type 0 uses the expense wording. Any other type uses the income wording.
            if (mStatistic.expenseType == 0) {
                totalText.set("总支出：${formatMoney(total)}")
                averageText.set("月均支出：$average")
            } else {
                totalText.set("总收入：${formatMoney(total)}")
                averageText.set("月均收入：$average")
            }
            // Slot 11 is the current moment. Slots 10 down to 0 step back one month each.
            monthTimes[11] = System.currentTimeMillis()
            for (i in 0..10) {
                Calendar.getInstance().let {
                    it.add(Calendar.MONTH, -i)
                    it.set(Calendar.DAY_OF_MONTH, 1)
                    it.set(Calendar.HOUR_OF_DAY, 0)
                    it.set(Calendar.MINUTE, 0)
                    it.set(Calendar.SECOND, 0)
                    // One second before the first of the month i months back falls inside the
                    // previous month. So with i = 0 slot 10 lands in last month, and slot 0 lands
                    // eleven months back.
                    monthTimes[10 - i] = (it.timeInMillis - 1000)
                }
            }

            items.clear()
            // 最近12个月的下标->该月的支出列表
            val monthExpenseMap = HashMap<Int, ArrayList<ExpenseEntity>>()
            mYearMap.forEach { (year, yearlyList) ->
                yearlyList.groupBy { it.createTime.getMonth() }.forEach { (month, list) ->
                    val time = list[0].createTime
                    val monthTotal = list.sumByDouble { it.cost }
                    // The list gets one item per year-month across all data, flagged true for the
                    // all-years view. Only months inside the twelve-slot window reach the chart.
                    items.add(SingleClassifyTrendItemData(true, time, monthTotal, mStatistic))

                    monthTimes.forEachIndexed { i, it ->
                        if (it.getYear() == year && it.getMonth() == month) {
                            if (monthExpenseMap.containsKey(i)) {
                                monthExpenseMap.get(i)!!.addAll(list)
                            } else {
                                monthExpenseMap.set(i, list as ArrayList<ExpenseEntity>)
                            }
                        }
                    }
                }
            }
            var max = 0.0
            val list: DoubleArray = DoubleArray(12)
            monthExpenseMap.forEach { (key, value) ->
                val sum = value.sumByDouble { it.cost }
                max = if (sum > max) sum else max
                list[key] = sum
            }
            setChartData(max, list, monthTimes)
        } else {
            // If the year has no entries, the method returns without changing the texts, list or
            // chart.
            val list = mYearMap[year] ?: return
            val total = list.sumByDouble { it.cost }
            // A single year is always averaged over 12 months, even when fewer months have
            // entries.
            val average = formatMoney(total / 12)
            if (mStatistic.expenseType == 0) {
                totalText.set("总支出：${formatMoney(total)}")
                averageText.set("月均支出：$average")
            } else {
                totalText.set("总收入：${formatMoney(total)}")
                averageText.set("月均收入：$average")
            }
            val monthList = list.groupBy { it.createTime.getMonth() }
            var max = 0.0
            val monthTotal = DoubleArray(12)
            items.clear()
            // `monthTotal` is indexed by `getMonth()`, so its 12 slots assume months run from 0 to
            // 11.
            monthList.forEach { (month, list) ->
                val sum = list.sumByDouble { it.cost }
                max = if (sum > max) sum else max
                monthTotal[month] = sum
                items.add(SingleClassifyTrendItemData(false, list[0].createTime, sum, mStatistic))
            }
            setChartData(max, monthTotal, null)
        }
    }

    private fun setChartData(max: Double, total: DoubleArray, times: LongArray?) {
        // The copy keeps the unscaled totals, because the loop below rewrites `total` in place.
        monthTotals = total.copyOf()
        val tmpMax: Double
        // Values above 100 are divided by 10 until the maximum is at most 100. For example, a max
        // of 4500 gives 45 with c = 100, and a month of 1234 becomes round(12.34) = 12.
        if (max > 100) {
            var tmpMax2 = max
            var c = 1
            while (tmpMax2 > 100) {
                tmpMax2 /= 10
                c *= 10
            }
            tmpMax = tmpMax2
            var index = 0
            total.forEach {
                total[index++] = Math.round(it / c.toDouble()).toDouble()
            }
        } else {
            tmpMax = max
        }

        val tmpPoints = IntArray(12)
        for (i in 0..11) {
            tmpPoints[i] = total[i].toInt()
        }

        // The chart gets both the scaled maximum for the axis and the real maximum.
        val data = SingleClassifyTrendLineViewData(LineViewNew.Line(mPaint, tmpPoints), tmpMax, max, times)
        lineData.set(data)
    }

    /**
     * Changing the user changes the statistic shared with the caller, then reloads all data.
     */
    fun setUserId(userId: String) {
        mStatistic.userId = userId
        loadData()
    }

}
