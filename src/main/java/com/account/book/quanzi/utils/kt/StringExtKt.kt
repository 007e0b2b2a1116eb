/*
 * String helpers that sum the rounded-up per-character widths a Paint reports for the text, and
 * that collect the contents of #tag# markers.
 */
package com.account.book.quanzi.utils.kt

import android.graphics.Paint

import com.account.book.quanzi.utils.StringUtils

import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.math.ceil

fun String.measureTextWidth(paint: Paint): Int {
    var textWidth = 0
    if (isNotEmpty()) {
        val len = length
        val widths = FloatArray(len)
        paint.getTextWidths(this, widths)
        for (j in 0 until len) {
            // Rounding each width up first means the total is at least the sum of the raw widths.
            textWidth += ceil(widths[j].toDouble()).toInt()
        }
    }
    return textWidth
}

fun String.extractHashtags(): List<String> {
    val tags: MutableList<String> = ArrayList()
    if (!StringUtils.isBlank(this)) {
        // This matches one to ten non-# characters between two #s. Because the closing # is
        // consumed, "#a#b#" yields only a.
        val pattern = Pattern.compile("#([^#]{1,10})#")
        // 创建 matcher 对象
        val matcher = pattern.matcher(this)
        // 查找并添加匹配到的 tag 到 tags 列表中
        while (matcher.find()) {
            val tag = matcher.group()
            // group() includes both delimiters, so every # is stripped from the tag.
            tags.add(tag.replace("#", ""))
        }
    }
    return tags
}
