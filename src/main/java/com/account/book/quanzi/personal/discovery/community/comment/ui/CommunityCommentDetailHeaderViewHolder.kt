/*
 * Fills the comment detail header with the discussion creator's avatar, avatar tag, name and text,
 * and makes the whole header open CommunityDetailActivity for that discussion. A null entity
 * leaves the views untouched.
 */
package com.account.book.quanzi.personal.discovery.community.comment.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityAbstractEntity
import com.account.book.quanzi.personal.discovery.community.detail.CommunityDetailActivity
import com.account.book.quanzi.utils.AppUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.header_community_comment_detail.view.*

class CommunityCommentDetailHeaderViewHolder(view: View) : BaseVH(view) {
    companion object {
        fun create(parent: ViewGroup): CommunityCommentDetailHeaderViewHolder {
            return CommunityCommentDetailHeaderViewHolder(BaseVH.Inflater.inflate(parent, R.layout.header_community_comment_detail))
        }
    }

    fun bind(entity: CommunityAbstractEntity?) {
        entity?.let {
            ImageViewDataBinding.loadCircleImage(itemView.iv_head, it.avatar)
            AppUtil.loadAvatar(itemView.iv_head_tag, "middle", it.creatorId)
            itemView.tv_name.text = it.creatorName
            val content = it.content
            // Null or empty content shows a label icon beside a fixed placeholder text. The other
            // branch clears the icon so that a reused view does not keep it.
            if (content.isNullOrEmpty()) {
                itemView.tv_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_label, 0, 0, 0)
                itemView.tv_content.text = "分享图片"
            } else {
                itemView.tv_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                itemView.tv_content.text = it.content
            }
            // The listener is replaced on each bind and captures this entity, so it opens the
            // discussion that was bound last. The click is then reported to the Sensors Analytics
            // tracker.
            itemView.setOnClickListener { v ->
                val intent = Intent(context, CommunityDetailActivity::class.java).apply {
                    putExtra("extra_detail_id", it.discussionId)
                }
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
