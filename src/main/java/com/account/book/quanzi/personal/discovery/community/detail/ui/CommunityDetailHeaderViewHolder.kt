/*
 * Fills the detail list's header row from the entity's topic and discussion: the topic title and
 * formatted post count, the author's avatar and name, a follow button, and the post text. Each
 * click listener captures the entity passed to bind, so a rebind replaces them with listeners for
 * the new data. Taps open the author's profile, pass follow to the shared
 * OnCommunityItemClickListener, open the topic screen, or open the push screen for the same topic.
 */
package com.account.book.quanzi.personal.discovery.community.detail.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.detail.entity.CommunityDetailEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.push.CommunityPushActivity
import com.account.book.quanzi.personal.discovery.community.topic.CommunityTopicActivity
import com.account.book.quanzi.utils.AppUtil
import com.account.book.quanzi.utils.kt.formatCountWan
import com.account.book.quanzi.utils.kt.openProfile
import com.account.book.quanzi.utils.kt.visible
import kotlinx.android.synthetic.main.header_community_detail.view.*
import kotlin.jvm.JvmStatic

/**
 * 社区详情页头部
 */

class CommunityDetailHeaderViewHolder(view: View, private val itemClickListener: OnCommunityItemClickListener) : BaseVH(view) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, itemClickListener: OnCommunityItemClickListener): CommunityDetailHeaderViewHolder {
            return CommunityDetailHeaderViewHolder(BaseVH.inflate(parent, R.layout.header_community_detail), itemClickListener)
        }
    }

    /**
     * 根据数据源变化界面
     */
    fun bind(entity: CommunityDetailEntity) {

        itemView.tv_topic.text = entity.topic.title
        itemView.tv_topic_num.text = "查看全部${entity.topic.postCount.formatCountWan()}个回答"

        ImageViewDataBinding.loadCircleImage(itemView.iv_head, entity.discussion.avatar)
        AppUtil.loadAvatar(itemView.iv_head_tag, "middle", entity.discussion.creatorId)
        itemView.iv_head.setOnClickListener { context.openProfile(entity.discussion.creatorId) }
        // INVISIBLE rather than GONE keeps the button's space in the layout. The button is hidden
        // when the author is already followed or when isMe matches the creator id.
        itemView.tv_follow.setVisibility(if (entity.discussion.followed || isMe(entity.discussion.creatorId)) View.INVISIBLE else View.VISIBLE)
        itemView.tv_follow.setOnClickListener {
            itemClickListener.follow(entity.discussion)
        }

        itemView.tv_name.text = entity.discussion.name
        // The content view is shown only when the text is neither null nor empty.
        itemView.tv_content.visible((!entity.discussion.content.isNullOrEmpty()))
        itemView.tv_content.text = entity.discussion.content
        itemView.top_layout.setOnClickListener {
            context.startActivity(
                Intent(context, CommunityTopicActivity::class.java).apply {
                    putExtra("extra_topic_id", entity.topic.id)
                })
        }

        itemView.ll_push.setOnClickListener {
            context.startActivity(
                Intent(context, CommunityPushActivity::class.java).apply {
                    // Uses the same topic id key as the topic screen, plus the title and a true
                    // extra_go_detail flag.
                    putExtra("extra_topic_id", entity.topic.id)
                    putExtra("extra_topic", entity.topic.title)
                    putExtra("extra_go_detail", true)
                })
        }

    }
}
