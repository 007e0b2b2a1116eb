/*
 * One trend point that holds a time, a cost, a Statistics value and an isAll flag.
 */
package com.account.book.quanzi.personal.statistics.model

import com.account.book.quanzi.entity.Statistics

data class SingleClassifyTrendItemData constructor(
    val isAll: Boolean,
    val time: Long,
    val cost: Double,
    val statistic: Statistics)
