/*
 * Loads one member's expense or income records for a book and period on a background thread, keeps
 * those whose remark carries hashtags, and groups them by tag into one LabelStatisticData per tag.
 * load stores the query parameters through setup and then calls refreshData. Each refreshData
 * bumps a generation counter so that only the newest background result replaces labelList, while
 * hasLabels reports whether any tag was found. Every item also carries the grand total and the
 * widest label and value text widths, so the rows can share column widths.
 */
package com.account.book.quanzi.personal.statistics.viewmodel

import android.content.Context
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.graphics.Paint

import com.account.book.quanzi.R
import com.account.book.quanzi.personal.database.entity.ExpenseEntity
import com.account.book.quanzi.personal.statistics.model.LabelStatisticData
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.kt.extractHashtags
import com.account.book.quanzi.utils.kt.formatDouble
import com.account.book.quanzi.utils.kt.measureTextWidth

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LabelStatisticVM(mContext: Context) : BaseStatisticVM(mContext) {

    private val tag = "LabelStatisticVM"

    val labelList = ObservableArrayList<LabelStatisticData>()
    val hasLabels = ObservableBoolean()

    //收支类型：0支出，1收入
    private var expenseType = 0

    /**
     * Refresh counter. Each call to refreshData takes the next value. If refresh 1 finishes after
     * refresh 2 has started, its captured value 1 no longer equals 2, so its result is dropped.
     */
    private var refreshGeneration = 0

    fun load(
        bookId: String,
        userId: String,
        startTime: Long,
        endTime: Long,
        expenseType: Int = 0
    ) {
        super.setup(bookId, userId, startTime, endTime, false)
        // This is assigned before refreshData because the background query reads this field.
        this.expenseType = expenseType
        refreshData()
    }

    override fun refreshData() {
        // The number for this call is captured before going async, so the check in uiThread can
        // compare it with the latest value.
        val generation = ++refreshGeneration
        doAsync {
            //查询指定时间段内的流水记录，然后再根据标签名称来筛选出包含记录
            val expenses =
                expenseDao.queryExpensesForMemberPeriod(
                    bookId,
                    userId,
                    startTime,
                    endTime,
                    expenseType
                ) as ArrayList<ExpenseEntity>

            val entities = ArrayList<ExpenseEntity>()
            //过滤出带有标签的流水
            expenses.forEach { entity ->
                if (entity.remark?.extractHashtags()?.isNotEmpty() == true) {
                    // Only records whose remark holds at least one hashtag are kept and added to
                    // the total.
                    entities.add(entity)
                }
            }
            MyLog.verbose(tag, "entities： $entities")

            //带标签流水的金额总计
            var total = 0.0
            // The total counts each tagged record once, even when it has several tags. For
            // example, one record costing 30 tagged #a #b gives total 30 while a and b each sum to
            // 30, so per-tag sums can exceed the total.
            entities.forEach { total += it.cost }

            val labelMap = HashMap<String, ArrayList<ExpenseEntity>>()

            //标签名称集合
            val tempLabels = ArrayList<String>()

            // The same tag from several records is added repeatedly here. The distinct call below
            // turns the list into the map's key set.
            entities.forEach { tempLabels.addAll(it.remark.extractHashtags()) }

            //从标签名称集合中，去重后，然后遍历到标签HashMap中
            tempLabels.distinct().forEach { label ->
                labelMap[label] = ArrayList<ExpenseEntity>()
            }

            //判断标签是否存在
            if (labelMap.isEmpty()) {
                //没有标签
                hasLabels.set(false)
            } else {
                //有标签
                hasLabels.set(true)
            }

            //遍历流水，来获取各个标签的金额和流水数目

            entities.forEach {entity->
                //拆解出标签名称
                entity.remark!!.extractHashtags().distinct().forEach {
                    // Tags are made distinct per record, so a remark that repeats a tag adds the
                    // record to that group only once. Every tag found is already a key, since the
                    // keys came from these same records.
                    if (labelMap.keys.contains(it)) {
                        labelMap[it]?.add(entity)
                    }
                }
            }
            MyLog.verbose(tag , "lableMap： $labelMap")

            //用于测量文字宽度的画笔
            val labelTextPaint = Paint().apply { textSize = context.resources.getDimension(R.dimen.dp16) }
            val countTextPaint = Paint().apply { textSize = context.resources.getDimension(R.dimen.dp12) }

            //标签名的最大宽度
            var maxLableWidth = 0
            //标签金额和标签流水数量的最大宽度
            var maxValuesWidth = 0

            // First pass finds the widest tag name and the widest value text, either the formatted
            // sum or the "N笔" count. It must finish before any item is built because every item
            // receives the same two maxima.
            labelMap.forEach {
                val labelName = it.key
                val expenses = it.value
                val labelWidth = labelName.measureTextWidth(labelTextPaint)
                if (labelWidth > maxLableWidth) {
                    maxLableWidth = labelWidth
                }

                //该期间的金额总计
                var labelCostSum = 0.0
                expenses.forEach { labelCostSum += it.cost }
                //标签总计金额宽度
                val labelCostWidth = formatDouble(labelCostSum).measureTextWidth(labelTextPaint)
                if (labelCostWidth > maxValuesWidth) {
                    maxValuesWidth = labelCostWidth
                }
                //标签记录数目宽度
                val labelLogCountWidth = "${expenses.size}笔".measureTextWidth(countTextPaint)
                if (labelLogCountWidth > maxValuesWidth) {
                    maxValuesWidth = labelLogCountWidth
                }
            }


            val tempLabelList =  ArrayList<LabelStatisticData>()
            labelMap.forEach {
                val labelName = it.key
                val expenses = it.value
                val logCount = expenses.size
                var labelMoneySum = 0.0
                expenses.forEach { labelMoneySum += it.cost }
                // Each item gets its own count and sum plus the shared total and widths. All items
                // are built from the same expenseType and period.
                tempLabelList.add(LabelStatisticData(labelName, logCount, bookId, userId, startTime, endTime, labelMoneySum, expenseType, total , maxLableWidth , maxValuesWidth))
            }
            //按标签的流水条数来进行排序
            if (tempLabelList.size > 1) {
                // The sort is stable, so tags with equal counts keep the HashMap's iteration
                // order, which is not defined.
                tempLabelList.sortByDescending { it.count }
            }

            // Applied on the main thread, and only for the latest refresh.
            uiThread {
                if (generation == refreshGeneration) {
                    // The list is cleared and refilled on the main thread, so observers see the
                    // whole new set replace the old one.
                    labelList.clear()
                    MyLog.verbose(tag , "labelsList： $tempLabelList")
                    labelList.addAll(tempLabelList)
                }
            }
        }


    }

}
