/*
 * Extension functions that turn epoch-millisecond Long values into calendar fields or formatted
 * text. Each call builds a fresh Calendar or SimpleDateFormat, which uses the device's default
 * time zone and locale.
 */
package com.account.book.quanzi.utils.kt

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Long.formatMonthDay(): String {
    val format = "MM月dd日"
    return SimpleDateFormat(format)
        .format(Date(this))
}

fun Long.getYear(): Int {
    val calendar: Calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar.get(Calendar.YEAR)
}

fun Long.getMonth(): Int {
    val calendar: Calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Calendar.MONTH is zero-based, so a March timestamp returns 2.
    return calendar.get(Calendar.MONTH)
}

fun Long.formatYearMonth(): String {
    val format = "yyyy-MM"
    return SimpleDateFormat(format)
        .format(Date(this))
}

fun Long.formatDotDate(): String {
    val format = "yyyy.MM.dd"
    return SimpleDateFormat(format)
        .format(Date(this))
}

fun Long.formatRelativeTime(): String {
    // These are seconds elapsed since this timestamp. A future timestamp gives a negative value,
    // which falls into the first branch.
    val timeDiff = (System.currentTimeMillis() - this) / 1000
    return when {
        timeDiff < 60 -> "刚刚"
        // Integer division truncates, so 150 seconds gives 2 minutes.
        timeDiff < 3600 -> "${timeDiff / 60}分钟前"
        timeDiff < 86400 -> "${timeDiff / 3600}小时前"
        else -> SimpleDateFormat("yyyy.MM.dd").format(Date(this))
    }
}
