/*
 * Turns one category Statistics value into header texts at construction, then loads that
 * category's records on a background thread and groups those that have a remark by hashtag into
 * SingleClassifyLabelData items. Along the way it writes the statistic's name back to any stored
 * record whose category name differs. All work starts in init and runs once, with no refresh path.
 */
package com.account.book.quanzi.personal.statistics.viewmodel

import android.content.Context
import android.databinding.ObservableArrayList
import android.databinding.ObservableField

import com.account.book.quanzi.entity.Statistics
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl
import com.account.book.quanzi.personal.database.entity.ExpenseEntity
import com.account.book.quanzi.personal.statistics.model.SingleClassifyLabelData
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.utils.kt.extractHashtags
import com.account.book.quanzi.utils.kt.formatDouble
import com.account.book.quanzi.utils.kt.formatMonthDay

import org.jetbrains.anko.doAsync

class SingleClassifyMonthVM(private val mContext: Context, private val mStatistic: Statistics) {

    //名称
    val name = ObservableField<String>()
    //日期段
    val dateRange = ObservableField<String>()

    //总计文本
    val summary = ObservableField<String>()

    //统计文本（占比和账单数）
    val statsText = ObservableField<String>()

    val labelItems = ObservableArrayList<SingleClassifyLabelData>()

    /**
     * The DAO is created on first use, which happens inside the background block.
     */
    private val mExpenseDao by lazy { ExpenseDAOImpl(mContext) }

    //类别的流水
    var expenses = ArrayList<ExpenseEntity>()

    init {
        //日期段文本
        dateRange.set("${mStatistic.startTime.formatMonthDay()} - ${mStatistic.endTime.formatMonthDay()}")

        //名称
        name.set(mStatistic.name)

        //总支出或总收入
        summary.set(
            (if (mStatistic.expenseType == 0) {
                "总支出："
            } else "总收入：")
        + formatDouble(mStatistic.cast))

        //统计文本
        statsText.set("类别占比：${if (mStatistic.per < 1) "<1" else formatDouble(mStatistic.per)}%    账单数：${mStatistic.expenseCount}")

        doAsync {

            //获取类别的流水
            expenses = if (mStatistic.action == 5) {
                mExpenseDao.queryTransferExpenses(
                    mStatistic.bookId,
                    mStatistic.userId,
                    mStatistic.startTime,
                    mStatistic.endTime,
                    mStatistic.expenseType
                ) as ArrayList<ExpenseEntity>
            } else {
                mExpenseDao.queryExpensesByStatistics(mStatistic) as ArrayList<ExpenseEntity>
            }

            val entities = ArrayList<ExpenseEntity>()
            //过滤出带有标签的流水
            expenses.forEach { entity ->
                if (entity.remark != null) {
                    // Any non-null remark is kept here, tagged or not. A remark with no hashtags
                    // yields no tags and so joins no group.
                    entities.add(entity)
                }
            }

            val labelMap = HashMap<String, ArrayList<ExpenseEntity>>()

            //标签名称集合
            val tempLabels = ArrayList<String>()

            entities.forEach { tempLabels.addAll(it.remark.extractHashtags()) }

            //从标签名称集合中，去重后，然后遍历到标签HashMap中
            tempLabels.distinct().forEach { label ->
                labelMap[label] = ArrayList<ExpenseEntity>()
            }

            //遍历流水，来获取各个标签的金额和流水数目
            entities.forEach { entity ->
                //拆解出标签名称
                entity.remark!!.extractHashtags().distinct().forEach {
                    // Tags are made distinct per record, so a repeated tag adds the record once.
                    // The keys came from these same records, so the check always finds them.
                    if (labelMap.keys.contains(it)) {
                        labelMap[it]?.add(entity)
                    }
                }

                //流水的类别名与当前类别不一致时更新
                if (entity.categoryName != mStatistic.name) {
                    // Each record whose category name differs is updated in memory and then saved
                    // with updateExpense, which means one database write per such record during
                    // loading.
                    entity.categoryName = mStatistic.name
                    mExpenseDao.updateExpense(entity)
                }
            }

            val list = ArrayList<SingleClassifyLabelData>()
            labelMap.forEach {
                val labelName = it.key
                val expenseList = it.value
                // Each item receives its record list and the whole statistic. The list is not
                // sorted, so the order follows the HashMap's iteration.
                list.add(SingleClassifyLabelData(labelName,expenseList,mStatistic))
            }
            labelItems.addAll(list)
        }

    }

}
