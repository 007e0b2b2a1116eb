/*
 * Chooses which profile screen a user id leads to and starts it, passing the id and a flag marking
 * the community as the origin.
 */
package com.account.book.quanzi.utils.kt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.account.book.quanzi.dao.LoginInfoDAO
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew

/**
 * Opens a community user's profile: the own profile for the logged-in user, else the user's
 * public profile.
 */
fun Context.openProfile(userId: String?) {
    if (TextUtils.isEmpty(userId)) return
    // When nobody is logged in the own id is null, so a non-empty id never matches it and the
    // public profile opens.
    val ownId = LoginInfoDAO(this).loginInfo?.id
    val target = if (userId == ownId) ProfileActivityNew::class.java else PeopleProfileActivity::class.java
    val intent = Intent(this, target)
    intent.putExtra("USER_ID", userId)
    intent.putExtra("from_community", true)
    // A context that is not an Activity has no task to start into, so a new one is asked for.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Same as Context.openProfile. */
fun Context.openUserProfile(userId: String?) = openProfile(userId)
