/*
 * Holds the topic page header: it inflates header_community_topic, shows the topic title and its
 * formatted post count, and passes clicks on the sort area to the caller. It also reports those
 * clicks to Sensors analytics. sortText lets the caller change the sort label on its own, apart
 * from bindEntity.
 */
package com.account.book.quanzi.personal.discovery.community.topic.ui

import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.personal.discovery.community.topic.entity.CommunityTopicEntity
import com.account.book.quanzi.utils.delegateWithValue
import com.account.book.quanzi.utils.kt.formatCountWan
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.header_community_topic.view.*

class CommunityTopicHeaderViewHolder(view: View) : BaseVH(view) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): CommunityTopicHeaderViewHolder {
            val view = BaseVH.inflateView(parent, R.layout.header_community_topic)
            return CommunityTopicHeaderViewHolder(view)
        }
    }

    // Starts as an empty string, and its change callback writes each new value into tv_sort.
    var sortText: String by delegateWithValue("") { //监听属性变化
        itemView.tv_sort.text = it
    }

    fun setClickSortListener(listener: ((View) -> Unit)) {
        itemView.rl_sort.setOnClickListener(
                fun(v: View) {
                    // Runs the caller's listener first and only then reports the click to
                    // analytics.
                    listener(v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

        )
    }

    fun bindEntity(entity: CommunityTopicEntity?) {
        // A null entity leaves the title and count showing whatever they held before.
        entity?.let {
            itemView.tv_topic.text = it.title
            // The count goes through formatCountWan before the fixed suffix is appended.
            itemView.tv_num.text = "${it.postCount.formatCountWan()}个跟帖"
        }
    }
}
