package com.account.book.quanzi.utils.kt

import com.account.book.quanzi.utils.DecimalFormatUtil

/** A statistics value as displayed amounts are; the call form of Double.formatDouble(). */
fun formatDouble(value: Double): String = DecimalFormatUtil.format(value)

/** A total with two decimals. */
fun formatMoney(value: Double): String = DecimalFormatUtil.formatMoney(value)
