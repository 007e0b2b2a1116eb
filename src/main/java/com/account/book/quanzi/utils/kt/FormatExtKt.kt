package com.account.book.quanzi.utils.kt

import com.account.book.quanzi.utils.DecimalFormatUtil

/**
 * Amount formats for the Kotlin screens, the same rules as DecimalFormatUtil: display amounts
 * follow the number display setting, fixed amounts show two decimals, inputs and shares at most
 * two.
 */

/** A fixed amount with two decimals. */
fun Double.formatAmount(): String = DecimalFormatUtil.formatAmount(this)

/** A budget as displayed amounts are. */
fun Double.formatBudget(): String = DecimalFormatUtil.format(this)

/** A cost as displayed amounts are. */
fun Double.formatCost(): String = DecimalFormatUtil.format(this)

/** A statistics value (an amount or a share) as displayed amounts are. */
fun Double.formatDouble(): String = DecimalFormatUtil.format(this)

/** At most two decimals, zero decimals left off. */
fun Double.formatNumber(): String = DecimalFormatUtil.formatNumber(this)

/** True when the budget shows as zero, i.e. no budget is set. */
fun Double.isZeroBudget(): Boolean = DecimalFormatUtil.isZero(this)
