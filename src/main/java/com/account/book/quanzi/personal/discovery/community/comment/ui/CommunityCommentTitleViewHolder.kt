/*
 * Holds a title row in the comment list, inflated from its own layout; its single text view shows
 * an entity's title.
 */
package com.account.book.quanzi.personal.discovery.community.comment.ui

import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentTitleEntity
import kotlinx.android.synthetic.main.item_community_comment_title.view.*
import kotlin.jvm.JvmStatic

class CommunityCommentTitleViewHolder(view: View) : BaseVH(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): CommunityCommentTitleViewHolder {
            return CommunityCommentTitleViewHolder(BaseVH.Inflater.inflate(parent, R.layout.item_community_comment_title))
        }
    }

    /**
     * Called by the comment adapter for rows whose item is a CommunityCommentTitleEntity, with the
     * cast done by the caller.
     */
    fun bind(entity: CommunityCommentTitleEntity) {
        itemView.tv.text = entity.title
    }
}
