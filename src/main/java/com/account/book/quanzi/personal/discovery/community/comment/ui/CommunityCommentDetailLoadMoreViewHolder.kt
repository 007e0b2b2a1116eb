/*
 * Extends the shared load-more footer with an all-comments entry that is used when the load-more
 * state is 5. showState lets the parent apply its state first, then either overrides the visible
 * views for state 5 or hides the entry for any other state.
 */
package com.account.book.quanzi.personal.discovery.community.comment.ui

import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityLoadMoreViewHolder
import com.account.book.quanzi.utils.kt.hide
import com.account.book.quanzi.utils.kt.show
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.item_community_comment_detail_load_more.view.*
import kotlin.jvm.JvmStatic

class CommunityCommentDetailLoadMoreViewHolder(view: View, listener: (() -> Unit)?, private val clickAllComment: () -> Unit) : CommunityLoadMoreViewHolder(view, listener) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, onViewClickListener: (() -> Unit)?, clickAllComment: () -> Unit): CommunityCommentDetailLoadMoreViewHolder {
            return CommunityCommentDetailLoadMoreViewHolder(BaseVH.Inflater.inflate(parent, R.layout.item_community_comment_detail_load_more), onViewClickListener, clickAllComment)
        }
    }

    override fun showState(state: Int) {
        // The parent runs first so that the changes below take precedence over what it shows.
        super.showState(state)
        // state 5: show the "all comments" entry instead of the loading states
        if (state == 5) {
            itemView.tv_loading.hide()
            itemView.ll_no_data.hide()
            itemView.tv_failed.hide()
            itemView.tv_all_comment.show()
            // Tapping the footer runs the adapter's clickAllComment callback and reports the click
            // to the analytics tracker.
            itemView.setOnClickListener { v ->
                clickAllComment()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            itemView.tv_all_comment.hide()
        }
    }
}
