/*
 * Feeds one community detail entity into a RecyclerView as a single scrolling list: a header, one
 * row per discussion image, a middle block, one row per latest comment, then a footer.
 * getItemViewType maps each position to a code, onCreateViewHolder turns that code into the
 * matching holder, and onBindViewHolder picks the binding by the holder's class, turning the
 * position back into an image or comment index. setData must run before the list is laid out,
 * because every count and lookup reads mEntity.
 */
package com.account.book.quanzi.personal.discovery.community.detail.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.account.book.quanzi.personal.discovery.community.comment.ui.CommunityCommentViewHolder
import com.account.book.quanzi.personal.discovery.community.detail.entity.CommunityDetailEntity
import com.account.book.quanzi.personal.discovery.community.detail.ui.CommunityDetailFooterViewHolder
import com.account.book.quanzi.personal.discovery.community.detail.ui.CommunityDetailHeaderViewHolder
import com.account.book.quanzi.personal.discovery.community.detail.ui.CommunityDetailImageViewHolder
import com.account.book.quanzi.personal.discovery.community.detail.ui.CommunityDetailMiddleViewHolder
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener

/**
 * 社区详情页适配器
 */

class CommunityDetailAdatper(private val itemClickListener: OnCommunityItemClickListener, private val communityDialogListener: CommunityDialogListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned only through setData; reading it earlier throws, so getItemCount fails until then.
     */
    lateinit var mEntity: CommunityDetailEntity
        private set
    /**
     * Tab value passed unchanged to the footer holder on every bind.
     */
    private var tab = 0
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            102 -> CommunityDetailHeaderViewHolder.create(parent!!, itemClickListener)
            107 -> CommunityDetailMiddleViewHolder.create(parent!!, communityDialogListener)
            103 -> CommunityDetailFooterViewHolder.create(parent!!)
            108 -> CommunityCommentViewHolder.create(parent!!, communityDialogListener, itemClickListener)
            else -> CommunityDetailImageViewHolder.create(parent!!)
        }
    }

    // Layout: header, pictures, middle, latest comments, footer
    override fun getItemViewType(position: Int): Int {
        // With 2 images and 3 comments there are 8 rows: 0 header, 1–2 images, 3 middle, 4–6
        // comments, 7 footer; the last-position test runs before the middle and range tests.
        return if (position == 0) {
            102
        } else if (position == itemCount - 1) {
            103
        } else if (position == mEntity.discussion.images.size + 1) {
            107
        } else if (position < mEntity.discussion.images.size + 1) {
            100
        } else {
            108
        }
    }

    fun setData(entity: CommunityDetailEntity, tab: Int) {
        this.mEntity = entity
        this.tab = tab
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Three fixed rows (header, middle, footer), plus one per image and one per comment.
        return mEntity.discussion.images.size + 3 + mEntity.latestComments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is CommunityDetailHeaderViewHolder) {
            holder.bind(mEntity)
        } else if (holder is CommunityDetailImageViewHolder) {
            holder.bindPhoto(mEntity.discussion, position - 1)
        } else if (holder is CommunityDetailMiddleViewHolder) {
            holder.bindDetail(mEntity)
        } else if (holder is CommunityCommentViewHolder) {
            // Subtracting the image count plus 2 (header and middle) maps the first comment row to
            // index 0.
            holder.setData(mEntity.latestComments[position - mEntity.discussion.images.size - 2])
        } else if (holder is CommunityDetailFooterViewHolder) {
            holder.setData(mEntity.discussion, tab)
        }
    }
}
