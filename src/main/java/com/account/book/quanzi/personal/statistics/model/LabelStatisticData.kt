/*
 * Holds one label's count, cost and total, with its book, user, time range and two widths.
 */
package com.account.book.quanzi.personal.statistics.model

data class LabelStatisticData(
    val name: String,
    val count: Int,
    val bookId: String,
    val userId: String,
    val startTime: Long,
    val endTime: Long,
    val cost: Double,
    val type: Int,
    val total: Double,
    val maxLeftWidth: Int,
    val maxRightWidth: Int
)
