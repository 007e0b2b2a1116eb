package com.account.book.quanzi.utils.kt

import android.content.Context

/** The screen's width in pixels; the call form of Context.screenWidth(). */
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** The screen's width in pixels. */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels
