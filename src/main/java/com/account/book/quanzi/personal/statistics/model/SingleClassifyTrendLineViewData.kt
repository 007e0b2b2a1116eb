/*
 * Bundles a LineViewNew line with maxValue, oldMaxValue and an optional dates array that defaults
 * to null.
 */
package com.account.book.quanzi.personal.statistics.model

import com.account.book.quanzi.personal.views.LineViewNew

data class SingleClassifyTrendLineViewData constructor(
    val line: LineViewNew.Line,
    val maxValue: Double,
    val oldMaxValue: Double,
    val dates: LongArray? = null
)
