/*
 * Binds one community message entity into a row: creator avatar, name, relative time, either a
 * like icon or comment text, and either a topic title or a thumbnail. Click listeners are set
 * again on every bind, so a recycled row's listeners capture the latest entity. The avatar opens a
 * profile, the thumbnail opens a photo viewer, and the row opens a comment thread or a discussion
 * detail depending on the target type.
 */
package com.account.book.quanzi.personal.discovery.community.message.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.activity.PhotoExpenseDetailActivity
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.comment.CommunityCommentDetailActivity
import com.account.book.quanzi.personal.discovery.community.detail.CommunityDetailActivity
import com.account.book.quanzi.personal.discovery.community.message.entity.CommunityMessageEntity
import com.account.book.quanzi.personal.model.Photo
import com.account.book.quanzi.utils.AppUtil
import com.account.book.quanzi.utils.imgloader.CommonImageLoader
import com.account.book.quanzi.utils.kt.formatRelativeTime
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.hide
import com.account.book.quanzi.utils.kt.openProfile
import com.account.book.quanzi.utils.kt.show

import java.util.Date

import kotlin.jvm.JvmStatic

class CommunityMessageViewHolder(view: View) : BaseVH(view) {

    fun bind(entity: CommunityMessageEntity) {
        ImageViewDataBinding.loadCircleImage(itemView.findViewById(R.id.iv_head), entity.creatorAvatar)
        // A second image view is filled by creator id at the "middle" size, separate from the
        // circular avatar loaded from the avatar URL.
        AppUtil.loadAvatar(itemView.findViewById(R.id.iv_head_tag), "middle", entity.creatorId)
        itemView.findViewById<ImageView>(R.id.iv_head).setOnClickListener {
            openProfile(context, entity.creatorId)
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = entity.creatorName
        itemView.findViewById<TextView>(R.id.tv_time).text = entity.createTime.formatRelativeTime()
        // 0: like (icon only), 1: comment (text content)
        when (entity.messageType) {
            // A messageType other than 0 or 1 changes no visibility, so a recycled row keeps
            // whatever the previous bind left.
            0 -> {
                itemView.findViewById<TextView>(R.id.tv_content).gone()
                itemView.findViewById<ImageView>(R.id.iv_like).show()
            }
            1 -> {
                // apply returns the TextView, so the trailing .text assignment sets the comment
                // content after iv_like is hidden inside the block.
                itemView.findViewById<TextView>(R.id.tv_content).apply {
                    show()
                    itemView.findViewById<ImageView>(R.id.iv_like).gone()
                }.text = entity.content
            }
        }
        // Without an image the topic title is shown wrapped in hash marks, so a title Travel
        // displays #Travel#, and the thumbnail view is hidden.
        if (entity.image == null) {
            itemView.findViewById<TextView>(R.id.tv_topic).apply {
                show()
                itemView.findViewById<ImageView>(R.id.iv).hide()
            }.text = "#${entity.topicTitle}#"
        } else {
            itemView.findViewById<TextView>(R.id.tv_topic).apply {
                hide()
                itemView.findViewById<ImageView>(R.id.iv).show()
            }
            CommonImageLoader.getInstance().display(entity.image.thumbUrl, itemView.findViewById(R.id.iv))
            itemView.findViewById<ImageView>(R.id.iv).setOnClickListener {
                context.let {
                    // The viewer gets a one-photo list opened at index 0. The Photo uses the full
                    // url as path, the thumbnail url as thumbPath, and the current time as date.
                    val photos = arrayListOf<Photo>()
                    photos.add(Photo().apply { path = entity.image.url; thumbPath = entity.image.thumbUrl; date = Date() })
                    // After starting the viewer, the context is cast to Activity to turn off the
                    // transition animation, so this holder's context must be an Activity.
                    it.startActivity(Intent(it, PhotoExpenseDetailActivity::class.java).apply {
                        putExtra("photo_index", 0)
                        putParcelableArrayListExtra("photo_list", photos)
                    })
                    (it as Activity).overridePendingTransition(0, 0)
                }
            }
        }
        // 0: open the comment thread, 1: open the discussion detail
        itemView.setOnClickListener {
            context.let {
                // Comment targets pass both the discussion id and the comment id, while discussion
                // targets pass only the discussion id under a different key. Any other targetType
                // makes the tap do nothing.
                when (entity.targetType) {
                    0 -> it.startActivity(Intent(it, CommunityCommentDetailActivity::class.java).apply {
                        putExtra("extra_discussion_id", entity.discussionId)
                        putExtra("extra_comment_id", entity.commentId)
                    })
                    1 -> it.startActivity(Intent(it, CommunityDetailActivity::class.java).apply {
                        putExtra("extra_detail_id", entity.discussionId)
                    })
                }
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write CommunityMessageViewHolder.create without going
         * through Companion.
         */
        @JvmStatic
        fun create(parent: ViewGroup): CommunityMessageViewHolder {
            return CommunityMessageViewHolder(BaseVH.inflate(parent, R.layout.item_community_message))
        }
    }
}
