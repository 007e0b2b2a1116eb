/*
 * Shared base for community feed tabs: it applies follow, like, share and comment results to the
 * shown CommunityEntity items and refreshes the adapter. Comment and reply actions open one lazily
 * built reply dialog. First they record the tapped item's bottom in clickBottom and post
 * CommunityPushBtnEvent(false). Post deletions arrive as EventBus events on the main thread. The
 * fragment is registered in onViewCreated and unregistered in onDestroy. Subclasses must assign
 * mAdapter before any callback runs, because it is lateinit.
 */
package com.account.book.quanzi.personal.discovery.community

import android.os.Bundle
import android.view.View

import com.account.book.quanzi.personal.discovery.community.adapter.CommunityBaseAdapter
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.event.CommunityDeletePostEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityPushBtnEvent
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityReplyDialog
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.lazy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.android.synthetic.ViewCache

open class CommunityHomeTopicBaseFragment : CommunityBaseFragment(), ViewCache {

    /**
     * Set by comment and replyComment from the caller's bottom value; only subclasses can read it,
     * and only this class can write it.
     */
    protected var clickBottom : Int = 0
        private set

    protected lateinit var mAdapter: CommunityBaseAdapter<CommunityEntity>

    /**
     * The dialog is built with the fragment's context the first time mReplyDialog is read, so that
     * first read must come after the fragment is attached.
     */
    private val replyDialogLazy = lazy {CommunityReplyDialog(context)}

    protected val mReplyDialog:  CommunityReplyDialog by replyDialogLazy

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onFollowed(entity: CommunityEntity) {
        entity.followed = true
        mAdapter.notifyDataSetChanged()
    }

    override fun onLiked(entity: CommunityEntity, isLike: Boolean) {
        if(isLike){
            entity.liked = true
            // The count moves one step per call, for example 5 becomes 6 on a like and goes back
            // to 5 on an unlike.
            entity.likeNum++
        }
        else{
            entity.liked = false
            entity.likeNum--
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onPostDeleted(entity: CommunityEntity) {
        mAdapter.removeItem(entity)
    }



    override fun onCommentDeleted(entity: CommunityCommentEntity) {
        var data : CommunityEntity? = null
        // A linear search by discussion id; if no loaded post matches, nothing changes.
        for (i in mAdapter.getDataList()){
            if(i.id == entity.discussionId){
                data = i
                break
            }
        }
        if(data != null){
            data.comments.remove(entity)
            data.commentNum--
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun replyComment(entity: CommunityCommentEntity, bottom : Int) {
        clickBottom = bottom
        EventBus.getDefault().post(CommunityPushBtnEvent(false))
        // The listener captures this comment's discussionId and commentId, so the pushed text is
        // sent as a reply to that comment.
        mReplyDialog.setReplyListener(object : CommunityReplyDialog.OnCommunityReplyListener {
            override fun push(content: String) {
                addComment(content, entity.discussionId, entity.commentId)
            }
        }, entity.name)
        mReplyDialog.show()
    }



    override fun onCommentAdded(entity: CommunityCommentEntity) {
        var data : CommunityEntity? = null
        for (i in mAdapter.getDataList()){
            if(i.id == entity.discussionId){
                data = i
                break
            }
        }
        if(data != null){
            // A new comment goes in at index 0, so it is shown ahead of the older ones.
            data.comments.add(0, entity)
            data.commentNum++
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun comment(discussionId: String, bottom: Int) {
        clickBottom = bottom
        MyLog.verbose("communitylog", "comment bottom: $bottom")
        EventBus.getDefault().post(CommunityPushBtnEvent(false))
        mReplyDialog.setReplyListener(object : CommunityReplyDialog.OnCommunityReplyListener {
            override fun push(content: String) {
                addComment(content, discussionId)
            }
        })
        mReplyDialog.show()
    }

    /**
     * Runs on the main thread because it changes the adapter's list and notifies it.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    fun onEvent(event: CommunityDeletePostEvent){
        var data : CommunityEntity? = null
        for (i in mAdapter.getDataList()){
            if(i.id == event.discussionId){
                data = i
                break
            }
        }
        if(data != null){
            // The post is removed from the list the adapter returns and then the adapter is
            // notified. onPostDeleted uses the adapter's removeItem instead.
            mAdapter.getDataList().remove(data)
            mAdapter.notifyDataSetChanged()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onShared(entity: CommunityEntity) {
        entity.shareNum++
        mAdapter.notifyDataSetChanged()
    }

    private var viewCache:  HashMap<Int, View?>? = null

    /**
     * The view cache works the same way as in the tab subclasses: lookups are kept per id and
     * cleared in onDestroyView.
     */
    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var pushV = viewCache!![resId]
        if (pushV == null) {
            val view = view ?: null
            pushV = view?.findViewById<View?>(resId)
            viewCache!![resId] = pushV
        }
        return pushV
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
