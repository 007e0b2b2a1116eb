/*
 * Lays out a comment detail screen as a header at position 0, then the comment rows, then a
 * load-more footer in the last position. Binding dispatches on the holder's class. The header
 * shows abstractEntity, the footer shows the base adapter's load-more state, and comment rows read
 * getItems() shifted by one. Because the count is always the items plus two, the header and footer
 * appear even when there are no comments.
 */
package com.account.book.quanzi.personal.discovery.community.comment.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityBaseAdapter
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityAbstractEntity
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.comment.ui.CommunityCommentDetailHeaderViewHolder
import com.account.book.quanzi.personal.discovery.community.comment.ui.CommunityCommentDetailLoadMoreViewHolder
import com.account.book.quanzi.personal.discovery.community.comment.ui.CommunityCommentViewHolder
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.utils.delegate

class CommunityCommentDetailAdapter(private val dialogListener: CommunityDialogListener, private val itemClickListener: OnCommunityItemClickListener, private val clickAllComment: () -> Unit) : CommunityBaseAdapter<CommunityCommentEntity>() {

    /**
     * The footer holder receives the base adapter's loadMoreListener plus clickAllComment, which
     * it runs from its all-comments entry.
     */
    override fun createItemViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            // header
            102 -> CommunityCommentDetailHeaderViewHolder.create(group!!)
            // load more / all comments footer
            113 -> CommunityCommentDetailLoadMoreViewHolder.create(group!!, loadMoreListener, clickAllComment)
            else -> CommunityCommentViewHolder.create(group!!, dialogListener, itemClickListener)
        }
    }

    override fun getItemCount(): Int {
        // With two comments this returns 4: the header at 0, comments at 1 and 2, and the footer
        // at 3. With no comments it returns 2.
        return getItems().size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                102
            }
            itemCount - 1 -> {
                113
            }
            else -> {
                100
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is CommunityCommentViewHolder -> {
                // Position 1 holds the first comment, so one is subtracted to skip the header
                // slot.
                holder.setData(getItems()[position - 1])
            }
            is CommunityCommentDetailHeaderViewHolder -> {
                holder.bind(abstractEntity)
            }
            is CommunityCommentDetailLoadMoreViewHolder -> {
                holder.showState(getLoadMoreState())
            }
        }
    }

    // Refreshes the list whenever the header entity changes
    var abstractEntity: CommunityAbstractEntity? by delegate { notifyDataSetChanged() }
}
