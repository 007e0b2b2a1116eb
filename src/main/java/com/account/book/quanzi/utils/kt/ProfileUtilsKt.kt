package com.account.book.quanzi.utils.kt

import android.content.Context

/** Opens a community user's profile; the call form of Context.openProfile. */
fun openProfile(context: Context, userId: String?) = context.openProfile(userId)

/** Opens a community user's profile; the call form of Context.openUserProfile. */
fun openUserProfile(context: Context, userId: String?) = context.openProfile(userId)
