/*
 * View and ViewGroup helpers for size, visibility, margins, child lookup and screen position. The
 * size and margin setters modify the view's existing layout params, so the view must already have
 * params.
 */
@file:JvmName("ViewExtKt")

package com.account.book.quanzi.utils.kt

import android.view.View
import android.view.ViewGroup

fun View.setHeight(height: Int) {
    val params = layoutParams
    params.height = height
    // Reassigning the params makes the view request a new layout, so the size change takes effect.
    layoutParams = params
}

fun View.setWidth(width: Int) {
    val params = layoutParams
    params.width = width
    layoutParams = params
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}


fun View.gone() {
    visibility = View.GONE
}

/**
 * Passing false maps to GONE, which frees the layout space, whereas hide keeps it.
 */
fun View.setVisible(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

fun View.setMargins2(
    leftMarginDp: Int = 0,
    topMarginDp: Int = 0,
    rightMarginDp: Int = 0,
    bottomMarginDp: Int = 0
) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(leftMarginDp, topMarginDp, rightMarginDp, bottomMarginDp)
}

fun ViewGroup.getChildren(): List<View> {
    return (0 until childCount).map { getChildAt(it) }
}

fun ViewGroup.allChildrenSelected(): Boolean {
    return getChildren().all { it.isSelected }
}

fun ViewGroup.noneChildrenSelected(): Boolean {
    // For an empty group, this and allChildrenSelected both return true.
    return getChildren().all { !it.isSelected }
}

fun View.getScreenY(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[1]
}
