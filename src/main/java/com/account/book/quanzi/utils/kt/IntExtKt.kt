/*
 * Display helpers for integers: compact counts in units of ten thousand, and dimension resource
 * ids read as pixel sizes.
 */
@file:JvmName("IntExtKt")

package com.account.book.quanzi.utils.kt

import android.content.Context

import java.text.DecimalFormat

fun Int.formatCount(): String {
    return when {
        this == 0 -> ""
        // From 10000 up, the value is divided by 10000 and shown with one decimal, so 12345 gives
        // 1.2 plus the suffix.
        this < 10000 -> this.toString()
        else -> DecimalFormat("#,###.0").format(this / 10000.toDouble()) + "万"
    }
}

fun Int.formatCountWan(): String {
    return when {
        this < 10000 -> this.toString()
        else -> DecimalFormat("#,###.0").format(this / 10000.toDouble()) + "万"
    }
}

fun Int.dimenToPx(context: Context): Int {
    return context.resources.getDimension(this).toInt()
}
