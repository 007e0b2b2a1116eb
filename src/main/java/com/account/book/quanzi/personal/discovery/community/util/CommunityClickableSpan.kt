/*
 * Makes a span of text open the given user's profile when tapped, and turns off the underline that
 * a clickable span would otherwise draw.
 */
package com.account.book.quanzi.personal.discovery.community.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.account.book.quanzi.utils.kt.openUserProfile

class CommunityClickableSpan : ClickableSpan {

    private val context: Context

    private val userId: String

    constructor(context: Context, userId: String) : super() {

        this.context = context
        this.userId = userId
    }

    override fun onClick(widget: View?) {
        openUserProfile(context, userId)
    }

    override fun updateDrawState(ds: TextPaint?) {
        // With a null paint, no styling is changed.
        ds?.isUnderlineText = false
    }
}
