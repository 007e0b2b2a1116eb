/*
 * Base fragment for community screens. It sends follow, like, delete, comment and share requests
 * through HttpBuilder. Each request is posted as JSON and subscribed with a BaseObserver whose
 * onSuccess goes to a local handleResult, which calls an open no-op hook such as onFollowed or
 * onLiked for a subclass to override. The server result itself is never read. The dialogs and the
 * login info are created lazily on first use, so the fragment needs a context by then.
 */
package com.account.book.quanzi.personal.discovery.community

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.Fragment

import com.account.book.quanzi.dao.LoginInfoDAO
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.base.Result
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.network.rxjava.RxActionManager
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.listener.OnCommunityItemClickListener
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.views.MessageDialog
import com.account.book.quanzi.views.RecommendDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

open class CommunityBaseFragment : Fragment(), OnCommunityItemClickListener,
        CommunityDialogListener {

    private val loginInfo by lazy { LoginInfoDAO(context).loginInfo }
    /**
     * Created on first use and reused by share, which replaces its listener and content on every
     * call before showing it.
     */
    protected val mShareDialog by lazy { RecommendDialog(context, 15, 1) }
    /**
     * One confirmation dialog serves every deletePost; its texts are set once, when it is first
     * built.
     */
    private val mDeleteConfirmDialog by lazy {
        MessageDialog(context).apply {
            setTitle("删除后无法恢复,\n确认删除么?")
            setCommitText("删除")
            setCancelText("取消")
        }
    }

    /**
     * 关注
     * */
    override fun follow(entity: CommunityEntity) {
        // Sends the post creator's id with type 0; onFollowed is reached only from the observer's
        // onSuccess.
        HttpBuilder("/community/user/follow")
                .addParam("userId", entity.creatorId)
                .addParam("type", 0)
                .observePostJsonResult()
                .subscribe(object : BaseObserver<Result<*>>(context, this) {
                    override fun onSuccess(t: Result<*>?) {
                        handleResult(t)
                    }

                    fun handleResult(result: Result<*>?) {
                        onFollowed(entity)
                    }
                })
    }

    /**
     * Hook called after a follow succeeds; it does nothing here.
     */
    open fun onFollowed(entity: CommunityEntity) {}

    /**
     * 点赞
     * */
    override fun like(entity: CommunityEntity, type: Int) {
        // type is sent unchanged and also sets the hook's flag: type 0 reports like = true, any
        // other value like = false. likeType 0 marks the target as a post.
        HttpBuilder("/community/like")
                .addParam("likeId", entity.id)
                .addParam("type", type)
                .addParam("likeType", 0)
                .observePostJsonResult()
                .subscribe(object : BaseObserver<Result<*>>(context, this) {
                    override fun onSuccess(t: Result<*>?) {
                        handleResult(t)
                    }

                    fun handleResult(result: Result<*>?) {
                        onLiked(entity, type == 0)
                    }
                })
    }

    open fun onLiked(entity: CommunityEntity, like: Boolean) {}

    /**
     * 点赞评论
     * */
    override fun like(entity: CommunityCommentEntity, type: Int) {
        // Uses the same endpoint as the post like, told apart by likeType 1 and by sending
        // commentId as likeId.
        HttpBuilder("/community/like")
                .addParam("likeId", entity.commentId)
                .addParam("type", type)
                .addParam("likeType", 1)
                .observePostJsonResult()
                .subscribe(object : BaseObserver<Result<*>>(context, this) {
                    override fun onSuccess(t: Result<*>?) {
                        handleResult(t)
                    }

                    fun handleResult(result: Result<*>?) {
                        onCommentLiked(entity, type == 0)
                    }
                })
    }

    open fun onCommentLiked(entity: CommunityCommentEntity, like: Boolean) {}

    /**
     * 删除动态
     * */
    override fun deletePost(entity: CommunityEntity) {
        // The commit listener is replaced on each call, so confirming deletes the entity passed in
        // last. The request goes out only when the user commits, not when the dialog opens.
        mDeleteConfirmDialog.setCommitListener(object : MessageDialog.OnMessageDialogListener {
            override fun onMessageDialogCommit() {
                // Inside the listener a plain this would be the listener, so the fragment is
                // passed with the qualified this@CommunityBaseFragment.
                HttpBuilder("/community/discussions/delete/" + entity.id)
                        .observePostJsonResult()
                        .subscribe(object : BaseObserver<Result<*>>(context, this@CommunityBaseFragment) {
                            override fun onSuccess(t: Result<*>?) {
                                handleResult(t)
                            }

                            fun handleResult(result: Result<*>?) {
                                onPostDeleted(entity)
                            }
                        })
            }
        })
        mDeleteConfirmDialog.show()
    }

    open fun onPostDeleted(entity: CommunityEntity) {}

    /**
     * 添加评论
     * */
    protected fun addComment(content: String, discussionId: String, replyCommentId: String = "") {
        // The response is parsed into a CommunityCommentEntity. onCommentAdded therefore gets the
        // comment as the server returns it, not just the text that was typed.
        HttpBuilder("/community/comments")
                .addParam("discussionId", discussionId)
                .addParam("content", content)
                .addParam("replyCommentId", replyCommentId)
                .observePostJson(CommunityCommentEntity::class.java)
                .subscribe(object : BaseObserver<CommunityCommentEntity>(context, this) {
                    override fun onSuccess(t: CommunityCommentEntity) {
                        handleResult(t)
                    }

                    fun handleResult(response: CommunityCommentEntity) {
                        onCommentAdded(response)
                    }
                })
    }

    open fun onCommentAdded(entity: CommunityCommentEntity) {}

    /**
     * 删除评论
     * */
    override fun deleteComment(entity: CommunityCommentEntity) {
        // Success is reported through onCommentDeleted with the entity that was passed in.
        HttpBuilder("/community/comments/delete/" + entity.commentId)
                .observePostJsonResult().subscribe(object : BaseObserver<Result<*>>() {

                    override fun onSuccess(t: Result<*>?) {
                        handleResult(t)
                    }

                    fun handleResult(result: Result<*>?) {
                        onCommentDeleted(entity)
                    }
                })
    }

    open fun onCommentDeleted(entity: CommunityCommentEntity) {}

    /**
     * Does nothing here; as an override in an open class it stays open, so a subclass can supply
     * the behaviour.
     */
    override fun comment(discussionId: String, bottom: Int) {}

    /**
     * Hands the fragment to RxActionManager.cancel; this is the same object most observers above
     * get as their second argument.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxActionManager.getInstance().cancel(this)
    }

    /**
     * 转发
     * */
    override fun share(entity: CommunityEntity) {
        // The listener is swapped on each call. When the user picks a channel, the request records
        // that channel with type 1 and the post's id.
        mShareDialog.setOnShareListener(object : RecommendDialog.OnShareListener {
            override fun shareType(channel: Int) {
                HttpBuilder("community/share")
                        .addParam("channel", channel)
                        .addParam("type", 1)
                        .addParam("shareId", entity.id)
                        .observePostJsonResult()
                        .subscribe(object : BaseObserver<Result<*>>(this@CommunityBaseFragment.context, this@CommunityBaseFragment) {
                            override fun onSuccess(t: Result<*>?) {
                                handleResult(t)
                            }

                            fun handleResult(result: Result<*>?) {
                                onShared(entity)
                            }
                        })
            }
        })
        // With no images the dialog opens at once without a bitmap. Otherwise it opens only after
        // the first image's thumbnail has loaded.
        if (entity.images.isEmpty()) {
            mShareDialog.setBitmap(null)
            mShareDialog.setTargetUrl("https://community.example/pages/moon/?discussionid=" + entity.id)
            mShareDialog.setShareTitle(entity.title)
            mShareDialog.setShareSummary(entity.content)
            mShareDialog.show()
        } else {
            // Declaring the local as a non-null Context asserts that the fragment still has a
            // context when share runs.
            val context: Context = context
            val thumbnails: String = entity.images[0].thumbnails
            // Loads through the application context, so the request is not bound to this fragment.
            // If the thumbnail never arrives, onResourceReady does not run and the dialog stays
            // hidden.
            Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(thumbnails)
                    .into(object : SimpleTarget<Bitmap>() {
                        // Sets the same link, title and summary as the no-image branch, plus the
                        // loaded bitmap.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            mShareDialog.setBitmap(resource)
                            mShareDialog.setTargetUrl("https://community.example/pages/moon/?discussionid=" + entity.id)
                            mShareDialog.setShareTitle(entity.title)
                            mShareDialog.setShareSummary(entity.content)
                            mShareDialog.show()
                        }
                    })
        }
    }

    /**
     * Hook called once the share request succeeds; it does nothing here.
     */
    open fun onShared(entity: CommunityEntity) {}

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
