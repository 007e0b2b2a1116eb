/*
 * Binds one community post into a list row: the author avatar and follow button, the topic tag,
 * the collapsible body, the like and comment counters, up to three recent comments and the share
 * count. bind sets every view and listener from a CommunityEntity. Clicks either start another
 * activity (detail, topic, comment list, profile, photo viewer) or are passed to the item or
 * dialog listener given to the constructor. One delete dialog and one report dialog are reused,
 * and the item to act on is set just before each show.
 */
package com.account.book.quanzi.personal.discovery.community.ui.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.activity.PhotoExpenseDetailActivity
import com.account.book.quanzi.base.BaseVH
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.discovery.community.comment.CommunityCommentActivity
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.detail.CommunityDetailActivity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.topic.CommunityTopicActivity
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityDeleteDialog
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityReportDialog
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityClickableSpan
import com.account.book.quanzi.personal.model.Photo
import com.account.book.quanzi.utils.AppUtil
import com.account.book.quanzi.utils.ScreenShotUtils
import com.account.book.quanzi.utils.kt.formatCount
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.getChildren
import com.account.book.quanzi.utils.kt.getScreenY
import com.account.book.quanzi.utils.kt.openUserProfile
import com.account.book.quanzi.utils.kt.setVisible
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.widget.EllipsizeTextView
import kotlinx.android.synthetic.main.item_community.view.*
import java.util.Date

/**
 * The class is open, and subclasses reach the image container through the protected image members
 * and goToPhotoDetail; follow, like, comment and share actions go to itemClickListener, and
 * replies go to dialogListener.
 */
open class CommunityItemViewHolder(
        view: View,
        private val dialogListener: CommunityDialogListener,
        private val itemClickListener: OnCommunityItemClickListener
) : BaseVH(view) {

    /**
     * One instance serves both post deletion (setEntity) and own-comment deletion (setComment), so
     * the target must be set before every show.
     */
    private val deleteDialog by lazy { CommunityDeleteDialog(getContext(), dialogListener) }
    /**
     * Used only for posts by other users; it gets the discussion id before each show.
     */
    private val reportDialog by lazy { CommunityReportDialog(getContext(), dialogListener) }

    /**
     * 图片容器的宽度
     */
    protected val imageWidth: Float by lazy { ScreenShotUtils.getScreenWidth(getContext()) - getContext().resources.getDimension(R.dimen.dp88) }

    /**
     * The container for post images, exposed so subclasses can fill it.
     */
    protected val imageLayout: RelativeLayout by lazy { itemView.image_layout }

    /**
     * 图片的margin
     */
    protected val imageMargin: Int by lazy { getContext().resources.getDimension(R.dimen.dp5).toInt() }

    /**
     * Body text whose ellipsis suffix is set once in init, because that suffix does not depend on
     * the bound post.
     */
    private val tvContent: EllipsizeTextView by lazy { itemView.tv_content }


    init {
        // The colour span covers only the last two characters: in the six-character "... 全文" that
        // is indices 4 to 6, so the dots and the space keep the default colour.
        val span = SpannableString("... 全文")
        span.setSpan(ForegroundColorSpan(Color.parseColor("#11D2C0")), span.length - 2, span.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tvContent.setEllipsizeText(span, 0)
    }


    /**
     * Resets every view and listener on each call so a recycled row's closures capture the current
     * entity, not the one it showed before.
     */
    open fun bind(entity: CommunityEntity) {
        itemView.setOnClickListener {
            startDetailActivity(entity)
        }

        // The body has its own listener so taps on the text also open the detail page.
        tvContent.setOnClickListener { startDetailActivity(entity) }

        ImageViewDataBinding.loadCircleImage(itemView.iv_head, entity.avatar)
        AppUtil.loadAvatar(itemView.iv_head_tag, "middle", entity.creatorId)
        itemView.iv_head.setOnClickListener { getContext().openUserProfile(entity.creatorId) }

        // The button is hidden for authors already followed and for the user's own posts;
        // INVISIBLE keeps its layout space, so the header does not shift between rows.
        itemView.iv_follow.visibility = if (!entity.followed && !isMe(entity.creatorId)) View.VISIBLE else View.INVISIBLE
        itemView.iv_follow.setOnClickListener {
            itemClickListener.follow(entity)
        }

        itemView.tv_name.text = entity.name
        // A null or empty topic hides the tag; otherwise it is wrapped in hashes, so topic "X"
        // shows "#X#".
        if (entity.topic.isNullOrEmpty()) {
            itemView.tv_title.gone()
        } else {
            itemView.tv_title.show()
            itemView.tv_title.text = "#${entity.topic}#"
        }

        itemView.tv_title.setOnClickListener {
            getContext().startActivity(Intent(getContext(), CommunityTopicActivity::class.java).apply {
                putExtra("extra_topic_id", entity.topicId)
            })
        }

        // A null or empty content hides the body; the text is still assigned, so an old body never
        // lingers.
        tvContent.setVisible(!entity.content.isNullOrEmpty())
        tvContent.text = entity.content

        val commentLikeView = itemView.comment_like_view
        commentLikeView.commentCount = entity.commentNum
        commentLikeView.likeCount = entity.likeNum
        commentLikeView.likedStatus = entity.liked

        // Passes the like state shown now, 1 if liked and 0 if not, and leaves the toggle to the
        // listener.
        commentLikeView.likeTextView.setOnClickListener {
            itemClickListener.like(entity, if (commentLikeView.likedStatus) 1 else 0)
        }
        commentLikeView.commentTextView.setOnClickListener {
            // Passes the row's bottom edge on screen, for example screen Y 400 plus height 300
            // gives 700.
            itemClickListener.comment(entity.id, itemView.height + itemView.getScreenY())
        }

        //最新的三条评论
        if (entity.comments.isNotEmpty()) {
            val commentLayout = itemView.comment_layout
            commentLayout.show()
            // Hides every child first, so a recycled row that showed three comments does not keep
            // stale ones when this post has fewer.
            commentLayout.getChildren().forEach { it.gone() }
            // Indices above 2 are skipped, so at most three comments show; the layout must hold at
            // least three TextView children, in order, for the cast below.
            entity.comments.forEachIndexed { index, commentEntity ->
                if (index > 2) return@forEachIndexed

                val commentView = commentLayout.getChildAt(index) as TextView
                commentView.show()
                commentView.text = buildCommentText(commentEntity)
                // Lets the CommunityClickableSpan on user names receive taps.
                commentView.movementMethod = LinkMovementMethod.getInstance()
                commentView.setOnClickListener {
                    // Acts only while the text has no selection (both ends -1), so a tap that
                    // LinkMovementMethod turned into a link selection does not also open a dialog.
                    if (commentView.selectionStart == -1 && commentView.selectionEnd == -1) {
                        // Own comments open the delete dialog; other comments start a reply, given
                        // the row's bottom edge on screen.
                        if (isMe(commentEntity.creatorId)) {
                            deleteDialog.setComment(commentEntity)
                            deleteDialog.show()
                        } else {
                            val locations = IntArray(2)
                            itemView.getLocationOnScreen(locations)
                            dialogListener.replyComment(commentEntity, itemView.height + itemView.getScreenY())
                        }
                    }
                }
            }
        } else {
            itemView.comment_layout.gone()
        }

        // Uses the server count, not the list size: commentNum 5 shows "查看全部5条评论", while 3 or
        // fewer hides the link.
        if (entity.commentNum > 3) {
            itemView.ll_comment_more.show()
            itemView.tv_comment_more.text = "查看全部" + entity.commentNum + "条评论"
        } else {
            itemView.ll_comment_more.gone()
        }

        itemView.comment_layout.setOnClickListener {
            getContext().startActivity(Intent(getContext(), CommunityCommentActivity::class.java).apply {
                putExtra("extra_discussion_id", entity.id)
            })
        }

        // The user's own post offers deletion of the whole entity; anyone else's post offers a
        // report by its id.
        itemView.iv_more.setOnClickListener {
            if (isMe(entity.creatorId)) {
                deleteDialog.setEntity(entity)
                deleteDialog.show()
            } else {
                reportDialog.setDiscussionId(entity.id)
                reportDialog.show()
            }

        }

        itemView.ll_share.setOnClickListener {
            itemClickListener.share(entity)
        }
        // Zero shows the plain label; any other count goes through formatCount.
        itemView.tv_share.text = if (entity.shareNum == 0) "分享" else entity.shareNum.formatCount()
    }

    /**
     * 跳转到详情
     */
    private fun startDetailActivity(entity: CommunityEntity) {
        getContext().startActivity(Intent(getContext(), CommunityDetailActivity::class.java).apply {
            putExtra("extra_detail_id", entity.id)
        })
    }

    /**
     * 跳转到图片详情页
     */
    protected fun goToPhotoDetail(entity: CommunityEntity, index: Int = 0) {
        // Each image becomes a Photo with its url as path, its thumbnails as thumbPath and the
        // current time as date; index picks the photo shown first.
        val photos = arrayListOf<com.account.book.quanzi.personal.model.Photo>()
        entity.images.forEach {
            with(Photo()) {
                path = it.url
                thumbPath = it.thumbnails
                date = Date()
                photos.add(this)
            }
        }
        // getContext() must be an Activity here, because it is cast to turn off the transition
        // with overridePendingTransition(0, 0) after the start.
        val intent = Intent(getContext(), PhotoExpenseDetailActivity::class.java)
        intent.putExtra("photo_index", index)
        intent.putParcelableArrayListExtra("photo_list", photos)
        getContext().startActivity(intent)
        (getContext() as Activity).overridePendingTransition(0, 0)
    }

    /**
     * 设置分割线显示
     */
    fun setSplitLineVisible(visible: Boolean) {
        // Lets the adapter hide the divider on chosen rows.
        if (visible) {
            itemView.split_line.show()
        } else {
            itemView.split_line.gone()
        }
    }

    /**
     * Builds "name：content", or "name 回复 reply：content" when there is a reply target. With name
     * "Ann" and reply "Bo", the text is "Ann 回复 Bo：hi". The grey span covers indices 4 to 6
     * ("回复"). The reply name's colour and bold cover 7 to 9. Its clickable span runs to 10, so it
     * also takes the "：". In the plain form the author's clickable span likewise runs one past the
     * name.
     */
    private fun buildCommentText(entity: CommunityCommentEntity): SpannableString {
        val nameColor = getContext().resources.getColor(R.color.community_name_color)
        val span: SpannableString

        if (entity.replyUserName.isNullOrEmpty()) {
            span = SpannableString(entity.name + "：" + entity.content)

            span.setSpan(ForegroundColorSpan(nameColor), 0, entity.name.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), 0, entity.name.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(CommunityClickableSpan(getContext(), entity.creatorId), 0,
                    entity.name.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        } else {

            span = SpannableString(entity.name + " 回复 " + entity.replyUserName + "：" + entity.content)

            span.setSpan(ForegroundColorSpan(nameColor), 0, entity.name.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), 0, entity.name.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(CommunityClickableSpan(getContext(), entity.creatorId), 0,
                    entity.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            span.setSpan(ForegroundColorSpan(Color.parseColor("#777777")), entity.name.length + 1, entity.name.length + 3,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            span.setSpan(ForegroundColorSpan(nameColor), entity.name.length + 4,
                    entity.name.length + 4 + entity.replyUserName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), entity.name.length + 4,
                    entity.name.length + 4 + entity.replyUserName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(CommunityClickableSpan(getContext(), entity.replyUserId), entity.name.length + 4,
                    entity.name.length + 5 + entity.replyUserName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return span
    }

    companion object {
        /**
         * Lets Java callers use CommunityItemViewHolder.create without going through Companion.
         */
        @JvmStatic
        fun create(parent: ViewGroup, dialogListener: CommunityDialogListener,
                   itemClickListener: OnCommunityItemClickListener): CommunityItemViewHolder {
            // Builds a holder from the item_community layout inflated for parent.
            return CommunityItemViewHolder(
                    BaseVH.inflate(parent, R.layout.item_community),
                    dialogListener,
                    itemClickListener
            )
        }
    }


}
