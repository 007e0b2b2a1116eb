/*
 * Binds one community comment entity into a list row and routes the row's taps to the two
 * listeners passed at construction. setData fills the avatar, a name line, the content, a relative
 * time and the like/comment bar, and it reassigns every click handler on each bind, so a recycled
 * holder always acts on the latest entity. The name line is either the bold author name or "author
 * 回复 replied-user" with bold, grey and clickable spans. A row tap opens a delete dialog when isMe
 * holds for the creator, otherwise a reply dialog; both dialogs are created once per holder and
 * reused.
 */
package com.account.book.quanzi.personal.discovery.community.comment.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityCommentReplyDialog
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityDeleteDialog
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityClickableSpan
import com.account.book.quanzi.utils.AppUtil
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.unsafeLazy
import com.account.book.quanzi.utils.kt.formatRelativeTime
import com.account.book.quanzi.utils.kt.getScreenY
import com.account.book.quanzi.utils.kt.openProfile

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.item_community_comment.view.*

class CommunityCommentViewHolder(
        view: View,
        private val dialogListener: CommunityDialogListener,
        private val itemClickListener: OnCommunityItemClickListener
) : BaseVH(view) {

    companion object {
        @JvmStatic
        fun create(
                parent: ViewGroup,
                dialogListener: CommunityDialogListener,
                itemClickListener: OnCommunityItemClickListener
        ): CommunityCommentViewHolder {
            // Inflates item_community_comment against the parent and wraps it with the listeners
            // the holder will call.
            return CommunityCommentViewHolder(
                    BaseVH.inflate(parent, R.layout.item_community_comment),
                    dialogListener,
                    itemClickListener
            )
        }
    }

    // Built on first use with this holder's context and kept for later binds; setComment is called
    // before each show so the reused dialog gets the current entity.
    private val commentReplyDialog by unsafeLazy { CommunityCommentReplyDialog(getContext(), dialogListener) }
    private val deleteDialog by unsafeLazy { CommunityDeleteDialog(getContext(), dialogListener) }

    fun setData(entity: CommunityCommentEntity) {
        MyLog.verbose("CommunityCommentViewHolder", "setData: $entity")

        ImageViewDataBinding.loadCircleImage(itemView.iv_head, entity.avatar)
        AppUtil.loadAvatar(itemView.iv_head_tag, "middle", entity.creatorId)

        itemView.iv_head.setOnClickListener {
            openProfile(getContext(), entity.creatorId)
        }
        // A null or empty replyUserName means a plain comment, so only the author name is shown
        // and the whole label opens the author's profile.
        if (entity.replyUserName.isNullOrEmpty()) {
            itemView.tv_name.text = entity.name
            itemView.tv_name.typeface = Typeface.DEFAULT_BOLD
            itemView.tv_name.setOnClickListener {
                openProfile(getContext(), entity.creatorId)
            }
        } else {
            // LinkMovementMethod lets the ClickableSpans below receive taps, and the plain click
            // listener is removed so taps reach the spans only.
            itemView.tv_name.movementMethod = LinkMovementMethod.getInstance()
            itemView.tv_name.setOnClickListener(null)
            itemView.tv_name.typeface = Typeface.DEFAULT

            // Offsets follow this layout; e.g. name "Ann", reply user "Bo" gives "Ann 回复 Bo": 回复
            // at 4..6 (name.length + 1 to + 3), replied name from 7 (name.length + 4) to 9.
            val str = "${entity.name} 回复 ${entity.replyUserName}"
            val spannableString = SpannableString(str)
            //标“回复”两个字，正常颜色
            val color = Color.parseColor("#777777")
            spannableString.setSpan(ForegroundColorSpan(color), entity.name.length + 1, entity.name.length + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            //红人名，粗体，点击高亮
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, entity.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), entity.name.length + 4, entity.name.length + 4 + entity.replyUserName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(CommunityClickableSpan(getContext(), entity.creatorId), 0, entity.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Ends at the string's length, which equals name.length + 4 + replyUserName.length, so
            // it covers the same range as the bold replied name.
            spannableString.setSpan(CommunityClickableSpan(getContext(), entity.replyUserId), entity.name.length + 4, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            itemView.tv_name.text = spannableString


        }

        itemView.tv_content.text = entity.content
        itemView.tv_time.text = entity.cts.formatRelativeTime()
        val communityCommentLikeView = itemView.comment_like_view
        communityCommentLikeView.likeCount = entity.likeNum
        communityCommentLikeView.likedStatus = entity.liked
        // The value is read from the view when tapped, so it reflects the like state shown at that
        // moment rather than the entity's bound value.
        communityCommentLikeView.likeTextView.setOnClickListener{
            // likeStatus表示当前点赞状态
            itemClickListener.like(entity, if (communityCommentLikeView.likedStatus) 1 else 0)
        }
        // The reply button is hidden on the user's own comments, matching the row tap, which
        // offers deletion instead of reply for them.
        communityCommentLikeView.commentTextView.visibility = if (isMe(entity.creatorId)) View.GONE else View.VISIBLE
        communityCommentLikeView.commentTextView.setOnClickListener {
            // Row height plus its screen Y is the row's bottom edge on screen, passed so the reply
            // UI can be positioned relative to this comment.
            dialogListener.replyComment(entity, itemView.height.plus(itemView.getScreenY()))
        }

        itemView.setOnClickListener {
            if (isMe(entity.creatorId))
            {
                deleteDialog.setComment(entity)
                deleteDialog.show()
            }else{
                val locations = IntArray(2)
                itemView.getLocationOnScreen(locations)
                // Gets the same bottom-edge offset as the reply button.
                commentReplyDialog.setComment(entity,itemView.height.plus(itemView.getScreenY()))
                commentReplyDialog.show()
            }

        }
    }
}
