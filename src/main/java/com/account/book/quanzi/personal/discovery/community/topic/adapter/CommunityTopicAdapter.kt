/*
 * Builds the list for a community topic page: row 0 is a topic header, each community entity gets
 * one row after it, and two trailing rows become blank footers. getItemViewType picks a type code
 * from the row's position and, for entity rows, from the image count. createItemViewHolder turns
 * each code into a holder wired to the constructor's listeners. onBindViewHolder fills entity rows
 * from getItems() shifted by one for the header, and fills the header from topicEntity.
 */
package com.account.book.quanzi.personal.discovery.community.topic.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityBaseAdapter
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.topic.entity.CommunityTopicEntity
import com.account.book.quanzi.personal.discovery.community.topic.ui.CommunityTopicHeaderViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommonBlankFooterViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemMultiViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemSingleViewHolder
import com.account.book.quanzi.personal.discovery.community.ui.viewholder.CommunityItemViewHolder
import com.account.book.quanzi.utils.delegate

class CommunityTopicAdapter(
        private val clickSortListener: (View) -> Unit,
        private val dialogListener: CommunityDialogListener,
        private val itemClickListener: OnCommunityItemClickListener
) : CommunityBaseAdapter<CommunityEntity>() {

    /**
     * The change callback passed to delegate calls notifyDataSetChanged, so the header and every
     * other row are rebound with the new topic.
     */
    var topicEntity: CommunityTopicEntity? by delegate { _: CommunityTopicEntity? -> //监听属性变化
        notifyDataSetChanged()
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // 头部
            102 -> {
                // The sort click listener is attached once, when the header holder is created, not
                // on each bind.
                return CommunityTopicHeaderViewHolder.create(parent!!).apply {
                    setClickSortListener(clickSortListener)
                }
            }
            // 无图
            104 -> return CommunityItemViewHolder.create(parent!!, dialogListener, itemClickListener)
            // 单图
            105 -> return CommunityItemSingleViewHolder.create(parent!!, dialogListener, itemClickListener)
            // 多图
            106 -> return CommunityItemMultiViewHolder.create(parent!!, dialogListener, itemClickListener)
            else -> {
                // Types 101 and 103, and any other unknown code, all land here, so both trailing
                // rows are blank footers whose height is the dp58 dimension truncated to whole
                // pixels.
                return CommonBlankFooterViewHolder.create(parent!!, parent.context.resources.getDimension(R.dimen.dp58).toInt())
            }
        }
    }

    /**
     * Adds one header row and two trailing rows, so 5 items give 8 rows: header at 0, items at 1
     * to 5, type 101 at 6 and type 103 at 7.
     */
    override fun getItemCount(): Int {
        //头部+尾部
        return getItems().size + 3
    }

    override fun getItemViewType(position: Int): Int {
        when {
            // Checked in this order so that an empty list still gives header 0, type 101 at 1 and
            // type 103 at 2, and never indexes getItems().
            position == 0 -> {
                return 102
            }
            position == itemCount - 1 -> {
                return 103
            }
            position == itemCount - 2 -> {
                return 101
            }
            else -> {
                // Subtracts one because the header takes position 0, so position 1 maps to the
                // first item.
                val entity = getItems()[position - 1]
                when {
                    // Zero images gives the no-image row, exactly one gives the single-image row,
                    // and two or more give the multi-image row.
                    entity.images.size == 0 -> return 104
                    entity.images.size == 1 -> return 105
                    else -> return 106
                }
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        // Footer holders match no branch here, so nothing is bound to them.
        when (holder) {
            is CommunityItemSingleViewHolder -> {
                holder.bind(getItems()[position - 1])
            }
            is CommunityItemMultiViewHolder -> {
                holder.bind(getItems()[position - 1])
            }
            is CommunityItemViewHolder -> {
                holder.bind(getItems()[position - 1])
            }
            is CommunityTopicHeaderViewHolder -> {
                holder.bindEntity(topicEntity)
            }
        }
        if (holder is CommunityItemViewHolder) {
            // Position 1 is always the first entity row, because the header sits at 0; only that
            // row hides its top split line, and every later item row shows it.
            if (position == 1) {
                //第一个无上分割线 第一个默认是头部
                holder.setSplitLineVisible(false)
            } else {
                holder.setSplitLineVisible(true)
            }
        }
    }
}
