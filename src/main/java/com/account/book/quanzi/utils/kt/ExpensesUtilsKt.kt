/*
 * Sums the cost of each expense whose type equals the given value, and returns 0.0 when none
 * match.
 */
@file:JvmName("ExpensesUtilsKt")

package com.account.book.quanzi.utils.kt

import com.account.book.quanzi.personal.database.entity.ExpenseEntity

fun List<ExpenseEntity>.getTotalCost(type: Int): Double {
    return asSequence()
        .filter { it.type == type }
        .sumOf { it.cost }
}
