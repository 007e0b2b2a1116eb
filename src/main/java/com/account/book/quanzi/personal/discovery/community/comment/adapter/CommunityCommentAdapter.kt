/*
 * Shows a flat list of comment rows and title rows, followed by two extra positions that hold no
 * data: one typed 101 and a final blank footer typed 103. getItemViewType assigns the codes,
 * createItemViewHolder builds a holder for each code, and onBindViewHolder fills only the rows
 * that map to getItems(). An empty list produces no rows at all, and that includes both footers.
 */
package com.account.book.quanzi.personal.discovery.community.comment.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityBaseAdapter
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentTitleEntity
import com.account.book.quanzi.personal.discovery.community.comment.ui.CommunityCommentTitleViewHolder
import com.account.book.quanzi.personal.discovery.community.comment.ui.CommunityCommentViewHolder
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommonBlankFooterViewHolder

/**
 * Both listeners are handed to every comment row holder this adapter creates.
 */
class CommunityCommentAdapter(private val dialogListener: CommunityDialogListener, private val itemClickListener: OnCommunityItemClickListener) : CommunityBaseAdapter<CommunityCommentEntity>() {
    companion object {}

    /**
     * Type codes 1002 and 103 get their own holders; every other code, 100 and 101 included, falls
     * through to a comment row holder.
     */
    override fun createItemViewHolder(parent: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            // comment title
            1002 -> CommunityCommentTitleViewHolder.create(parent!!)
            // blank footer
            103 -> {
                val context: Context = parent!!.context
                // The footer height is the dp65 dimension converted to pixels and truncated to an
                // Int.
                val mBottomHeight: Int = context.resources.getDimension(R.dimen.dp65).toInt()
                return CommonBlankFooterViewHolder.create(parent, mBottomHeight)
            }
            else -> {
                CommunityCommentViewHolder.create(parent!!, dialogListener, itemClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        // With three items this returns 5: positions 0 to 2 are data rows, 3 is typed 101 and 4 is
        // the blank footer.
        return if (getItems().size == 0) 0 else getItems().size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The last two positions are checked before indexing getItems(), because they lie past its
            // end and would throw if read.
            position == itemCount - 1 -> {
                103
            }
            position == itemCount - 2 -> {
                101
            }
            getItems()[position] is CommunityCommentTitleEntity -> {
                1002
            }
            else -> {
                100
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only comment and title rows read getItems(); footer rows bind nothing here.
        when (getItemViewType(position)) {
            100 -> {
                val viewHolder = holder as CommunityCommentViewHolder
                // No header comes before the data, so the adapter position maps directly to the
                // list index.
                viewHolder.setData(getItems()[position])
            }
            1002 -> {
                val viewHolder = holder as CommunityCommentTitleViewHolder
                viewHolder.bind(getItems()[position] as CommunityCommentTitleEntity)
            }
        }
    }
}
