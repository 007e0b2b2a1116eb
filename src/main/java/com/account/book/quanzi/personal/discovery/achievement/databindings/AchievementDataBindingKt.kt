/*
 * Binds the pointsText attribute so a TextView shows its string with one coloured span over the
 * middle.
 */
@file:JvmName("AchievementDataBindingKt")

package com.account.book.quanzi.personal.discovery.achievement.databindings

import android.databinding.BindingAdapter
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

@BindingAdapter("pointsText")
fun setPointsText(view: TextView?, text: String?) {
    // A null view or null text returns early and leaves the view as it was.
    view ?: return
    text ?: return
    val spannable = SpannableString(text)
    // The span runs from index 6 to two before the end, so a 10-character string colours indices 6
    // and 7, and text under eight characters makes setSpan throw.
    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF5A6B")), 6, text.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    view.text = spannable
}
