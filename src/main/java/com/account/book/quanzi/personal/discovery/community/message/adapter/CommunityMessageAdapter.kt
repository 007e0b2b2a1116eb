/*
 * Shows a list of community message entities in a RecyclerView, with one extra footer row at the
 * end. The footer's view type depends on the inherited load-more state. Binding reads an entity
 * only for message rows, so the entity index always matches the adapter position.
 */
package com.account.book.quanzi.personal.discovery.community.message.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.account.book.quanzi.personal.discovery.community.adapter.CommunityBaseAdapter
import com.account.book.quanzi.personal.discovery.community.message.entity.CommunityMessageEntity
import com.account.book.quanzi.personal.discovery.community.message.ui.CommunityMessageNotNewFooterViewHolder
import com.account.book.quanzi.personal.discovery.community.message.ui.CommunityMessageViewHolder

class CommunityMessageAdapter : CommunityBaseAdapter<CommunityMessageEntity>() {

    // 100: message row, 101: footer, 103: footer shown when there is nothing new (load state 2)
    override fun getItemViewType(position: Int): Int {
        return when {
            position == itemCount - 1 -> when (getLoadMoreState()) {
                2 -> 103
                else -> 101
            }
            else -> 100
        }
    }

    override fun getItemCount(): Int {
        // The +1 keeps the last position for the footer. With three messages the count is 4:
        // positions 0–2 are messages and 3 is the footer. An empty list still gives a count of 1,
        // and that single row is the footer.
        return getItems().size + 1
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only type 103 gets the no-new footer holder; every other type is given a holder
            // inflated from the message row layout.
            103 -> CommunityMessageNotNewFooterViewHolder.create(parent!!)
            else -> CommunityMessageViewHolder.create(parent!!)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only message rows read getItems(), so the extra footer position never indexes past the list.
        if (getItemViewType(position) == 100) {
            val entity = getItems()[position]
            (holder as CommunityMessageViewHolder).bind(entity)
        }
    }

    companion object
}
