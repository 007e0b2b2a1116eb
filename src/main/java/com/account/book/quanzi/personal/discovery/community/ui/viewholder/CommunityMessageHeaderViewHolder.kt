/*
 * Binds the community message bar header: a circular avatar, a message-count label that forwards
 * taps to a caller-supplied listener, and a divider shown according to hasRecommend. Instances
 * come from create, which inflates the header layout, and callers then wire the listener and call
 * bind.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.entity.CommunityMessageBarEntity
import com.account.book.quanzi.utils.kt.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CommunityMessageHeaderViewHolder(view: View) : BaseVH(view) {

    fun setClickMessageListener(listener: (() -> Unit)) {
        itemView.findViewById<TextView>(R.id.tv_message).setOnClickListener {
            listener()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * A null entity skips the avatar and label, so a reused holder keeps whatever it showed
     * before, yet the divider is still updated; a count of 3 yields the label 3 followed by the
     * literal suffix.
     */
    fun bind(entity: CommunityMessageBarEntity?, hasRecommend: Boolean = true) {
        if (entity != null) {
            ImageViewDataBinding.loadCircleImage(itemView.findViewById<ImageView>(R.id.iv_head), entity.headUrl)
            itemView.findViewById<TextView>(R.id.tv_message).text = "${entity.count}条消息"
        }
        itemView.findViewById<View>(R.id.split_line).setVisible(hasRecommend)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup) = CommunityMessageHeaderViewHolder(
                inflate(parent, R.layout.header_community_message))
    }

}
