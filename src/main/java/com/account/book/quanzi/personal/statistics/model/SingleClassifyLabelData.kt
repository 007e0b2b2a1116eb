/*
 * Pairs a name with its list of expense entities and a Statistics value.
 */
package com.account.book.quanzi.personal.statistics.model

import com.account.book.quanzi.entity.Statistics
import com.account.book.quanzi.personal.database.entity.ExpenseEntity

import java.util.ArrayList

data class SingleClassifyLabelData constructor(
    val name: String,
    val entities: ArrayList<ExpenseEntity>,
    val statistic: Statistics
)
