/*
 * Shows the comments for one discussion: hot comments sit at the top under a title row, followed
 * by latest comments that are paged by cursor, with an input bar below for posting a comment or a
 * reply. getNextPage fills the adapter, and an empty cursor marks the first page. The adapter
 * calls back into replyComment, onCommentAdded, onCommentDeleted and onCommentLiked. New and
 * deleted comments are posted through EventBus and applied to the list in the two onEvent
 * handlers, so the fragment registers in onViewCreated and unregisters in onDestroy. Keyboard
 * visibility drives the reply state, and hiding the keyboard resets the input to a top-level
 * comment.
 */
package com.account.book.quanzi.personal.discovery.community.comment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.account.book.quanzi.R
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.exception.ApiException
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.community.CommunityBaseFragment
import com.account.book.quanzi.personal.discovery.community.comment.adapter.CommunityCommentAdapter
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentResponse
import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentTitleEntity
import com.account.book.quanzi.personal.discovery.community.event.CommunityAddCommentEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityDeleteCommentEvent
import com.account.book.quanzi.personal.discovery.community.util.CommunityLoadMoreListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityRecyclerViewHelper
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.screenY
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import kotlinx.android.synthetic.main.fragment_community_comment.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityCommentFragment : CommunityBaseFragment(), CommunityLoadMoreListener {


    /**
     * Counts hot comments without their title row. onEvent uses it to find where latest comments
     * start. It stays 0 when no hot comments were returned.
     */
    private var hotCount = 0//热评数
    /**
     * Makes sure the latest-comments title row is added once, whether the first latest page or the
     * first newly added comment creates it.
     */
    private var latestTitleAdded = false
    /**
     * Screen y of the bottom of the comment tapped for a reply. replyComment sets it, and it is
     * read when the keyboard opens.
     */
    private var clickBottom = 0
    /**
     * A non-empty replyToName makes the push button send a reply to replyToId. Both are cleared
     * when the keyboard hides.
     */
    private var replyToId = ""
    private var replyToName = ""

    /**
     * Uses context!!, so it must first be read while the fragment is attached.
     */
    private val inputMethodManager by lazy {
        context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val mAdapter by lazy { CommunityCommentAdapter(this, itemClickListener = this) }
    /**
     * Reads the synthetic views recycler_view and refresh_layout, so it must not be touched before
     * the view exists; onViewCreated is the first place that uses it.
     */
    private val mHelper by lazy {
        CommunityRecyclerViewHelper(
            recycler_view, refresh_layout, mAdapter, listener = this
        )
    }

    /**
     * Reads the id stored by newInstance. arguments!! throws if the fragment was created some
     * other way.
     */
    private val mId by lazy { arguments!!.getString(EXTRA_DISCUSSION_ID) }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community_comment, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        back.setOnClickListener {
            activity!!.finish()
        }
        mHelper.init()
        // Chooses between a reply and a top-level comment by checking replyToName only.
        tv_push.setOnClickListener {
            //关闭键盘
            inputMethodManager.hideSoftInputFromWindow(et.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
            //发布内容
            if (replyToName.isNotEmpty()) {
                //回复别人的评论
                addComment(et.text.toString(), mId, replyToId)
            } else {
                addComment(et.text.toString(), mId)
            }

        }
        //键盘管理
        KeyboardVisibilityEvent.setEventListener(activity!!, KeyboardVisibilityEventListener {
            // it is true when the keyboard has just been shown.
            if (it) {
                //键盘弹出
                keyboard_view.show()
                // Example: clickBottom 1500 and push_layout at screen y 1100 gives 400, so the
                // list scrolls up 400 px and the tapped comment ends up above the input bar. A
                // value of 0 or less means the comment is already visible.
                val scrollY = clickBottom - push_layout.screenY
                if (scrollY > 0) {
                    recycler_view.smoothScrollBy(0, scrollY)
                }
            } else {
                //收起键盘
                keyboard_view.gone()
                // Returns the input to its default state, so the next push sends a top-level
                // comment.
                et.hint = "写评论"
                et.text.clear()
                replyToId = ""
                replyToName = ""
            }
        })

        // keyboard_view is visible only while the keyboard is up. Tapping it hides the keyboard,
        // which runs the reset branch above.
        keyboard_view.setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(et.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
    }


    /**
     * The list is not changed here. The posted event reaches onEvent, which inserts the comment.
     */
    override fun onCommentAdded(entity: CommunityCommentEntity) {
        et.text.clear()//清除输入框的字
        EventBus.getDefault().post(CommunityAddCommentEvent(entity))
    }


    /**
     * For the first page, the hot and latest requests are both started here, and their results can
     * arrive in either order. Hot entries are always inserted at index 0, so they still end up
     * above the latest block.
     */
    override fun getNextPage(cursor: String) {
        //热门评论
        if (cursor.isEmpty()) {
            HttpBuilder("/community/comments/hots")
                .addParam("discussionId", mId)
                .setCacheEnabled(true)
                .observeGetList(CommunityCommentEntity::class.java)
                .subscribe(object : BaseObserver<Any>(context, this) {
                    override fun onSuccess(data: Any?) {
                        @Suppress("UNCHECKED_CAST")
                        handleHotComments(data as List<CommunityCommentEntity>)
                    }

                    private fun handleHotComments(entries: List<CommunityCommentEntity>) {
                        if (entries.isNotEmpty()) {
                            @Suppress("UNCHECKED_CAST")
                            val hotEntries = entries as ArrayList<CommunityCommentEntity>
                            hotCount = hotEntries.size//热评数
                            // Example: 3 hot entries set hotCount to 3, and adapter positions 0–3
                            // become the title followed by the three comments.
                            hotEntries.add(0, CommunityCommentTitleEntity("热门评论"))
                            //将数据添加到开头
                            mAdapter.addItemsAt(0, hotEntries)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                })
        }
        //最新评论
        HttpBuilder("/community/comments/latest")
            .addParam("discussionId", mId)
            .addParam("cursor", cursor)
            .addParam("count", 20)
            .setCacheEnabled(true)
            .observeGet(CommunityCommentResponse::class.java)
            .subscribe(object : BaseObserver<Any>(context, this) {
                override fun onSuccess(data: Any?) {
                    handleLatestComments(data as CommunityCommentResponse)
                }

                private fun handleLatestComments(response: CommunityCommentResponse) {

                    if (cursor.isEmpty()) {
                        // Only a first-page load stops the pull-to-refresh spinner.
                        if (refresh_layout.refreshing) {
                            refresh_layout.setRefreshing(false)
                        }
                    }

                    // An empty first page shows the no-data state and adds no title, so
                    // latestTitleAdded stays false.
                    if (response.entries.size == 0 && cursor.isEmpty()) {
                        mHelper.setNoDataStatus()
                        mAdapter.notifyDataSetChanged()
                    } else {
                        if (cursor.isEmpty()) {
                            mAdapter.addItem(CommunityCommentTitleEntity("最新评论"))
                            latestTitleAdded = true
                        }
                        mAdapter.addItems(response.entries as ArrayList<CommunityCommentEntity>)
                        // When hasNext is true, the cursor is stored for the next getNextPage
                        // call. Otherwise the list is marked as finished.
                        if (response.hasNext) {
                            mHelper.setCursor(response.cursor)
                        } else {
                            //没有更多数据
                            mHelper.setNoDataStatus()
                        }
                        //返回空列表时更新加载状态
                        if (response.entries.size == 0) mAdapter.setLoadMoreState(3)
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    // On failure the helper returns to its loading status.
                    mHelper.setLoadingStatus()
                }
            })
    }

    /**
     * The reply target and hint are set only inside the block that runs 50 ms later. A push tapped
     * before then still sends a top-level comment.
     */
    override fun replyComment(entity: CommunityCommentEntity, clickBottom: Int) {
        this.clickBottom = clickBottom
        Handler().postDelayed({
            et.requestFocus()
            inputMethodManager.showSoftInput(et, 2)
            et.hint = "回复${entity.name}"
            replyToId = entity.commentId
            replyToName = entity.name
        }, 50)
    }

    override fun onCommentDeleted(entity: CommunityCommentEntity) {
        EventBus.getDefault().post(CommunityDeleteCommentEvent(entity))
    }

    /**
     * Changes only the local entity and its count. No request is made here.
     */
    override fun onCommentLiked(entity: CommunityCommentEntity, liked: Boolean) {
        if (liked) {
            entity.liked = true
            entity.likeNum++
        } else {
            entity.liked = false
            entity.likeNum--
        }
        mAdapter.notifyDataSetChanged()
    }


    /**
     * Example: with hotCount 3, positions 0–3 hold the hot title and hot comments, position 4
     * holds the latest title, so the new comment goes to position 5 (3 + 2). With no hot comments
     * it goes to position 1, right after the latest title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityAddCommentEvent) {
        if (!latestTitleAdded) {
            mAdapter.addItem(CommunityCommentTitleEntity("最新评论"))
            latestTitleAdded = true
        }
        //添加最新评论
        //添加到最新评论的第一个的位置
        mAdapter.addItemAt(if (hotCount == 0)
            1//没有热评 - title最新评论 - xxx
        else
            hotCount + 2 //hot_count + 热门评论 + 最新评论 + xxx
            , event.comment)
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityDeleteCommentEvent) {
        // Removes only the matching entity. hotCount and the title rows are left as they are.
        mAdapter.removeItem(event.comment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy keeps the event handlers active after the view is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val EXTRA_DISCUSSION_ID = "extra_discussion_id"

        /**
         * Stores the discussion id under the key that mId reads.
         */
        fun newInstance(id: String): CommunityCommentFragment {
            val fragment = CommunityCommentFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_DISCUSSION_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
