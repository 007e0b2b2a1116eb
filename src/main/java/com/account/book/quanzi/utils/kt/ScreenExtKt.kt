/*
 * Reads screen and view geometry in pixels and changes a view's visibility and margins in place.
 */
package com.account.book.quanzi.utils.kt

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The screen's width in pixels. */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** The screen's width in pixels. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

/** The view's top on the screen, in pixels. */
val View.screenY: Int
    get() {
        // getLocationOnScreen fills x then y, so index 1 is the view's top edge.
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[1]
    }

/** Shows the view, or removes it from the layout (GONE). */
fun View.visible(flag: Boolean) {
    // Hidden views take GONE, not INVISIBLE, so they free their layout space.
    visibility = if (flag) View.VISIBLE else View.GONE
}

/** Sets the view's margins, in pixels (unnamed ones 0); the view must have margin layout params. */
fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // The cast throws ClassCastException when the view's params carry no margins.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    // Assigning the params back makes the view request a new layout, so the margins take effect.
    layoutParams = params
}
