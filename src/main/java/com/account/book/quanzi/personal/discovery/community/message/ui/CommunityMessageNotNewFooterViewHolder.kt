/*
 * Footer row for when there are no new messages. Tapping its root layout posts a
 * CommunityMessageShowAllEvent on the default EventBus, so any registered subscriber can react
 * without the holder holding a reference to it.
 */
package com.account.book.quanzi.personal.discovery.community.message.ui

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.event.CommunityMessageShowAllEvent

import org.greenrobot.eventbus.EventBus

class CommunityMessageNotNewFooterViewHolder(view: View) : BaseVH(view) {

    init {
        // The listener is set once in init, so a recycled holder keeps it and needs no rebinding.
        itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
            EventBus.getDefault().post(CommunityMessageShowAllEvent())
        }
    }

    companion object {
        fun create(parent: ViewGroup): CommunityMessageNotNewFooterViewHolder {
            return CommunityMessageNotNewFooterViewHolder(BaseVH.inflate(parent, R.layout.footer_community_message_no_new))
        }
    }
}
