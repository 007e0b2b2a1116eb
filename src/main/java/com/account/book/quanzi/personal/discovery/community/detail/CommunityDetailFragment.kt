/*
 * Shows the detail screen for one community discussion. It loads the discussion from
 * "/community/discussions/{id}/detail" with caching, passes it to the adapter and wires the bottom
 * bar for liking, sharing and commenting. Callbacks from the base fragment change the loaded
 * entities in place and then refresh the views. Added and deleted comments are posted on EventBus,
 * and this fragment subscribes to the same events, so its own list and comment count change
 * through that shared path. It registers in onViewCreated and unregisters in onDestroy. Reply
 * state is set by replyComment and cleared when the keyboard closes.
 */
package com.account.book.quanzi.personal.discovery.community.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.base.Result
import com.account.book.quanzi.network.exception.ApiException
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.community.CommunityBaseFragment
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.detail.adapter.CommunityDetailAdatper
import com.account.book.quanzi.personal.discovery.community.detail.entity.CommunityDetailEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.event.CommunityAddCommentEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityDeleteCommentEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityDeletePostEvent
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.kt.formatCount
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.getScreenY
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.views.RecommendDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityDetailFragment : CommunityBaseFragment() {

    private val mAdapter by lazy { CommunityDetailAdatper(this, this) }
    /**
     * Read from the arguments Bundle that newInstance fills in. The arguments!! throws if the
     * fragment was created without them.
     */
    private val mDetailId by lazy { arguments!!.getString("extra_detail_id") }
    private val inputMethodManager by lazy { context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Mirrors the like state currently drawn and is written only by updateLikeView. The ll_like
     * click turns it into the second argument of like: 1 when liked, 0 when not.
     */
    private var liked = false
    /**
     * The value last passed to replyComment. It is compared with the input bar's screen Y when the
     * keyboard opens.
     */
    private var clickBottom = 0

    companion object {
        /**
         * Builds the fragment with the discussion id under the same "extra_detail_id" key that
         * mDetailId reads later.
         */
        fun newInstance(detailId: String): CommunityDetailFragment =
                CommunityDetailFragment().apply {
                    arguments = Bundle().also { it.putString("extra_detail_id", detailId) }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_detail, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed before any comment event is posted. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)

        view!!.findViewById<ImageView>(R.id.back).setOnClickListener { activity!!.finish() }

        // The cache is enabled for this GET. A successful response with null data binds nothing,
        // so the list stays without an adapter.
        HttpBuilder("/community/discussions/$mDetailId/detail")
                .setCacheEnabled(true)
                .observeGet(CommunityDetailEntity::class.java)
                .subscribe(object : BaseObserver<CommunityDetailEntity>(context, this) {
                    override fun onSuccess(data: CommunityDetailEntity?) {
                        data?.let { bindData(it) }
                    }

                    override fun onFailure(e: ApiException?) {
                        super.onFailure(e)
                        // After the base observer's own failure handling, error code 410 closes
                        // the hosting activity.
                        if (e?.code == 410) {
                            activity!!.finish()
                        }
                    }
                })

        KeyboardVisibilityEvent.setEventListener(activity, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (isOpen) {
                    // Scroll so the tapped comment stays above the input bar
                    val offset = clickBottom - view!!.findViewById<View>(R.id.push_layout).getScreenY()
                    // Example: clickBottom 1500 with push_layout at screen Y 1200 gives an offset
                    // of 300, so the list scrolls 300 px up. A zero or negative offset means the
                    // comment is already above the bar, and nothing scrolls.
                    if (offset > 0) view!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollBy(0, offset)
                    // While typing, the like and share buttons give way to the send button.
                    view!!.findViewById<LinearLayout>(R.id.ll_like).gone()
                    view!!.findViewById<LinearLayout>(R.id.ll_share).gone()
                    view!!.findViewById<TextView>(R.id.tv_push).show()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_like).show()
                    view!!.findViewById<LinearLayout>(R.id.ll_share).show()
                    view!!.findViewById<TextView>(R.id.tv_push).gone()
                    // Closing the keyboard drops any unsent text and the reply target. The next
                    // comment is then top-level unless replyComment runs again.
                    view!!.findViewById<EditText>(R.id.et).hint = "写评论"
                    view!!.findViewById<EditText>(R.id.et).text.clear()

                    replyCommentId = ""
                    replyName = ""
                }
            }
        })

        view!!.findViewById<TextView>(R.id.tv_push).setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.et).windowToken, 0)
            val content = view!!.findViewById<EditText>(R.id.et).text.toString()
            // replyName, not replyCommentId, decides between a reply and a top-level comment. Both
            // are set together in replyComment and cleared together when the keyboard closes.
            if (replyName.isNotEmpty()) {
                addComment(content, mDetailId, replyCommentId)
            } else {
                addComment(content, mDetailId)
            }
        }

        // Each chosen channel is reported to "community/share" with type 1 and this discussion's
        // id.
        mShareDialog.setOnShareListener(object : RecommendDialog.OnShareListener {
            override fun shareType(shareType: Int) {
                HttpBuilder("community/share")
                        .addParam("channel", shareType)
                        .addParam("type", 1)
                        .addParam("shareId", mDetailId)
                        .observePostJsonResult()
                        .subscribe(object : BaseObserver<Result<*>?>(context, this@CommunityDetailFragment) {
                            override fun onSuccess(data: Result<*>?) {
                                // The share count changes only after the server call succeeds. It
                                // lives on the adapter's entity, so the number stays in step with
                                // what the adapter holds.
                                mAdapter.mEntity.discussion.shareNum++
                                this@CommunityDetailFragment.view!!.findViewById<TextView>(R.id.tv_share).apply {
                                    show()
                                    text = mAdapter.mEntity.discussion.shareNum.formatCount()
                                }
                            }
                        })
            }
        })
    }

    override fun onCommentAdded(comment: CommunityCommentEntity) {
        MyLog.verbose("CommunityDetailFragment", "addCommentSuccess: $comment")
        view!!.findViewById<EditText>(R.id.et).text.clear()
        EventBus.getDefault().post(CommunityAddCommentEvent(comment))
    }

    private fun bindData(data: CommunityDetailEntity) {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The adapter is attached only once data has arrived, so the list is empty until the
            // first successful load.
            adapter = mAdapter
        }

        // The input bar's current height is passed to setData along with the data.
        mAdapter.setData(data, view!!.findViewById<ConstraintLayout>(R.id.push_layout).height)

        // A count of zero shows the placeholder label instead of a number.
        view!!.findViewById<TextView>(R.id.tv_like).text =
                if (data.discussion.likeNum == 0) "点赞" else data.discussion.likeNum.formatCount()
        updateLikeView(data.discussion.liked)
        view!!.findViewById<LinearLayout>(R.id.ll_like).setOnClickListener {
            // The listener reads the field liked at click time, not the value from data. Like
            // callbacks therefore flip what the next click sends.
            like(data.discussion, if (liked) 1 else 0)
        }
        view!!.findViewById<TextView>(R.id.tv_share).text =
                if (data.discussion.shareNum == 0) "分享" else data.discussion.shareNum.formatCount()
        view!!.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            // With no images, the dialog opens at once with the link, title and summary. Otherwise
            // it opens only after the first image's thumbnail has loaded as a bitmap.
            if (data.discussion.images.isEmpty()) {
                mShareDialog.apply {
                    setTargetUrl("https://community.example/pages/moon/?discussionid=${data.discussion.id}")
                    setShareTitle(data.topic.title)
                    setShareSummary(data.discussion.content)
                    show()
                }
            } else {
                // Glide gets the application context, so the load is not tied to this fragment's
                // lifecycle.
                Glide.with(context!!.applicationContext)
                        .asBitmap()
                        .load(data.discussion.images[0].thumbnails)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                mShareDialog.apply {
                                    setBitmap(resource)
                                    setTargetUrl("https://community.example/pages/moon/?discussionid=${data.discussion.id}")
                                    setShareTitle(data.topic.title)
                                    setShareSummary(data.discussion.content)
                                    show()
                                }
                            }
                        })
            }
        }
    }

    /**
     * Stores the state in the liked field, then picks the text colour and icon for the like
     * button.
     */
    private fun updateLikeView(liked: Boolean) {
        this.liked = liked
        if (liked) {
            view!!.findViewById<TextView>(R.id.tv_like).setTextColor(Color.parseColor("#FCAD3B"))
            view!!.findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.community_like_small)
        } else {
            view!!.findViewById<TextView>(R.id.tv_like).setTextColor(Color.parseColor("#FF777777"))
            view!!.findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.community_detail_like_icon)
        }
    }

    override fun onFollowed(entity: CommunityEntity) {
        // Marks the entity in place and redraws the whole list.
        entity.followed = true
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The flag and the count change together: liking adds one and unliking subtracts one. The
     * label then shows formatCount of the new count, not the zero placeholder that bindData uses.
     */
    override fun onLiked(entity: CommunityEntity, liked: Boolean) {
        if (liked) {
            updateLikeView(true)
            entity.likeNum++
        } else {
            updateLikeView(false)
            entity.likeNum--
        }
        view!!.findViewById<TextView>(R.id.tv_like).apply {
            show()
            text = entity.likeNum.formatCount()
        }
    }

    /**
     * Changes the comment object in place. The adapter holds the same object, so a full redraw
     * shows the change.
     */
    override fun onCommentLiked(comment: CommunityCommentEntity, liked: Boolean) {
        if (liked) {
            comment.liked = true
            comment.likeNum++
        } else {
            comment.liked = false
            comment.likeNum--
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Broadcasts the deleted post's id before closing the screen, so that subscribers can drop it.
     */
    override fun onPostDeleted(entity: CommunityEntity) {
        EventBus.getDefault().post(CommunityDeletePostEvent(entity.id))
        activity!!.finish()
    }

    /**
     * Reply target, set in replyComment's delayed block and cleared when the keyboard closes.
     */
    private var replyCommentId = ""
    private var replyName = ""
    override fun replyComment(comment: CommunityCommentEntity, clickBottom: Int) {
        this.clickBottom = clickBottom
        // Focusing, forcing the keyboard and setting the reply target all run 50 ms later on this
        // thread's Handler. A send tapped inside that window is therefore still a top-level
        // comment.
        Handler().postDelayed({
            view!!.findViewById<EditText>(R.id.et).requestFocus()
            inputMethodManager.showSoftInput(view!!.findViewById<EditText>(R.id.et), InputMethodManager.SHOW_FORCED)
            view!!.findViewById<EditText>(R.id.et).hint = "回复" + comment.name

            replyCommentId = comment.commentId
            replyName = comment.name
        }, 50)
    }

    override fun onCommentDeleted(comment: CommunityCommentEntity) {
        // Only posts the event. The list and count change in the onEvent below, which this
        // fragment also receives.
        EventBus.getDefault().post(CommunityDeleteCommentEvent(comment))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityAddCommentEvent) {
        // The new comment goes to index 0, so it shows first. Example: a commentNum of 4 becomes
        // 5.
        mAdapter.mEntity.latestComments.add(0, event.comment)
        mAdapter.mEntity.discussion.commentNum++
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityDeleteCommentEvent) {
        // Takes one off the count. remove then finds the comment by equality in latestComments.
        mAdapter.mEntity.discussion.commentNum--
        mAdapter.mEntity.latestComments.remove(event.comment)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus registration made in onViewCreated.
        EventBus.getDefault().unregister(this)
    }
}
