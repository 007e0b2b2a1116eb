/*
 * Shows one community comment with its replies in a paged list, and lets the user reply to, like
 * and delete entries. A recycler helper built on the list and refresh layout pages through the
 * replies via getNextPage, where an empty cursor means the first page. That first page also loads
 * the discussion abstract. Both responses go into the shared adapter, whose list and load-more
 * state the fragment changes directly. Starting a reply stores the tapped comment's bottom
 * position in clickBottom, which the keyboard listener later uses to scroll the list.
 */
package com.account.book.quanzi.personal.discovery.community.comment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.account.book.quanzi.R
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.exception.ApiException
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.community.CommunityBaseFragment
import com.account.book.quanzi.personal.discovery.community.comment.adapter.CommunityCommentDetailAdapter
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityAbstractEntity
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentResponse
import com.account.book.quanzi.personal.discovery.community.ui.dialog.CommunityReplyDialog
import com.account.book.quanzi.personal.discovery.community.ui.dialog.listener.CommunityDialogListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityLoadMoreListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityRecyclerViewHelper
import com.account.book.quanzi.personal.views.RefreshLayout
import com.account.book.quanzi.utils.lazy

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class CommunityCommentDetailFragment : CommunityBaseFragment(), CommunityLoadMoreListener {

    /**
     * Bottom position of the comment last tapped for reply; replyComment writes it and the
     * keyboard listener reads it, and it stays 0 until a reply starts.
     */
    private var clickBottom = 0

    /**
     * 回复
     */
    private val replyDialogLazy = lazy { CommunityReplyDialog(context!!) }
    /**
     * The trailing lambda given to the adapter opens CommunityCommentActivity for the same
     * discussion, copying the discussion id from this fragment's arguments.
     */
    private val adapterLazy = lazy { CommunityCommentDetailAdapter(this, this, {
        startActivity(Intent(context,CommunityCommentActivity::class.java).apply {
            putExtra("extra_discussion_id",arguments!!.getString("extra_discussion_id"))
        })
    }) }
    /**
     * Built lazily because it looks up views through view!!; touching mHelper before
     * onViewCreated would throw.
     */
    private val helperLazy = lazy { CommunityRecyclerViewHelper(view!!.findViewById(R.id.recycler_view),view!!.findViewById(R.id.refresh_layout),mAdapter,this) }
    /**
     * Read from the arguments on first use; newInstance is where this key is filled.
     */
    private val commentIdLazy = lazy { arguments!!.getString("extra_comment_id") }
    /**
     * [CommunityReplyDialog]
     */
    private val mReplyDialog by replyDialogLazy
    /**
     * [CommunityCommentDetailAdapter]
     */
    private val mAdapter by adapterLazy
    /**
     * [CommunityRecyclerViewHelper]
     */
    private val mHelper by helperLazy

    /**
     * 评论Id
     */
    private val mCommentId by commentIdLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_comment_detail,container,false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener { activity!!.finish() }
        // This is the first access to mHelper, so the helper is built here from the freshly
        // created views before init runs.
        mHelper.init()


            KeyboardVisibilityEvent.setEventListener(activity!!,object :KeyboardVisibilityEventListener{
                override fun onVisibilityChanged(visible: Boolean) {
                    // scroll the clicked comment above the reply dialog when the keyboard opens
                    if(visible && mReplyDialog.getDialogTop() > 0){
                        // Example: a comment ending at 1400 with the dialog top at 1100 gives i =
                        // 300, so the list scrolls up 300 pixels; if the comment already ends
                        // above the dialog, i is not positive and nothing scrolls.
                        val i = clickBottom -  mReplyDialog.getDialogTop()
                        if(i > 0){
                            view!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollBy(0,i)
                        }
                    }
                }

            })


    }


    /**
     * An empty cursor marks the first page: only then is the abstract also fetched, the refresh
     * spinner stopped, and an empty result treated as no data.
     */
    override fun getNextPage(cursor: String) {
        if(cursor.isEmpty()){
            HttpBuilder("/community/discussions/${arguments!!.getString("extra_discussion_id")}/abstract")
                .setCacheEnabled(true)
                .observeGet(CommunityAbstractEntity::class.java)
                .subscribe(object : BaseObserver<CommunityAbstractEntity>(context,this@CommunityCommentDetailFragment){
                    override fun onSuccess(entity: CommunityAbstractEntity) {
                        entity.apply {
                            mAdapter.abstractEntity = this
                        }
                    }

                    override fun onFailure(e: ApiException?) {
                        super.onFailure(e)
                        // Code 410 closes the activity; the same check is made for the reply
                        // request, while other abstract failures are left to the base observer.
                        if(e?.code == 410){
                            activity!!.finish()
                        }
                    }
                })
        }

        // Asks for up to 20 replies of mCommentId after the given cursor, with caching enabled;
        // this request runs for every page, the first included.
        HttpBuilder("/community/comments/detail")
            .addParam("commentId",mCommentId)
            .addParam("cursor",cursor)
            .addParam("count",20)
            .setCacheEnabled(true)
            .observeGet(CommunityCommentResponse::class.java)
            .subscribe(object : BaseObserver<CommunityCommentResponse>(context,this@CommunityCommentDetailFragment){
                override fun onSuccess(response: CommunityCommentResponse) {
                    run {
                        // Only a first-page load turns off the pull-to-refresh spinner, and only
                        // if it is still showing.
                        if(cursor.isEmpty() && view!!.findViewById<RefreshLayout>(R.id.refresh_layout).refreshing){
                            view!!.findViewById<RefreshLayout>(R.id.refresh_layout).setRefreshing(false)
                        }
                    }
                    // An empty first page sets the no-data status and load-more state 5, redraws,
                    // and returns before anything is added.
                    if(response.entries.size == 0 && cursor.isEmpty()){
                        mHelper.setNoDataStatus()
                        mAdapter.setLoadMoreState(5)
                        mAdapter.notifyDataSetChanged()
                        return
                    }
                    mAdapter.addItems(response.entries as ArrayList<CommunityCommentEntity>)
                    response.apply {
                        // With more pages the new cursor goes to the helper for the next call;
                        // otherwise paging ends with the same states as an empty first page.
                        if(hasNext){
                            mHelper.setCursor(response.cursor)
                        }else{
                            mHelper.setNoDataStatus()
                            mAdapter.setLoadMoreState(5)
                        }
                        // Checked after the hasNext branch, so an empty later page with hasNext
                        // false ends in state 3, replacing the 5 just set.
                        if(response.entries.size == 0){
                            mAdapter.setLoadMoreState(3)
                        }
                    }
                    mAdapter.notifyDataSetChanged()


                }

                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    if(e?.code == 410){
                        activity!!.finish()
                    }else{
                        // Failures other than 410 put the helper back into its loading status
                        // rather than ending paging.
                        mHelper.setLoadingStatus()
                    }
                }

            })
    }

    /** [CommunityDialogListener.onCommentAdded] */
    override fun onCommentAdded(entity: CommunityCommentEntity) {
        // The new reply goes to index 0, above every reply loaded so far, and the whole list is
        // redrawn.
        mAdapter.getDataList().add(0,entity)
        mAdapter.notifyDataSetChanged()
    }

    /** [CommunityDialogListener.replyComment] */
    override fun replyComment(entity: CommunityCommentEntity, clickBottom: Int) {
        this.clickBottom = clickBottom
        // Each call replaces the dialog's listener, so the pushed text goes to addComment with the
        // ids of the entity tapped last; the entity's name is passed to the dialog as well.
        mReplyDialog.setReplyListener(object :
            CommunityReplyDialog.OnCommunityReplyListener {
            override fun push(content: String) {
                addComment(content,entity.discussionId,entity.commentId)
            }

        },entity.name)
        mReplyDialog.show()
    }

    /** [CommunityDialogListener.onCommentDeleted] */
    override fun onCommentDeleted(entity: CommunityCommentEntity) {
        mAdapter.removeItem(entity)
    }

    /** [CommunityDialogListener.onCommentLiked] */
    override fun onCommentLiked(entity: CommunityCommentEntity, liked: Boolean) {
        // Changes the entity in place: liking sets liked and adds one, unliking clears it and
        // subtracts one, so 4 likes become 5 or 3; the whole list then redraws.
        when {
            liked -> {
                entity.liked = true
                entity.likeNum++
            }
            else -> {
                entity.liked = false
                entity.likeNum--
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        /**
         * Puts both ids into the arguments under the keys the lazy fields and requests read; those
         * reads use !!, so a fragment made without these arguments fails on first access.
         */
        fun newInstance(discussionId:String,commentId:String): CommunityCommentDetailFragment {
            return CommunityCommentDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_discussion_id",discussionId)
                    putString("extra_comment_id",commentId)
                }
            }
        }
    }

}
