/*
 * Shows one type of community feed as a paged list, fetching it from "/community/<type>/feed" and
 * building the list only once the fragment is both visible and has a view. setUserVisibleHint and
 * onViewCreated each check the three flags, and whichever comes second calls initialize, which
 * creates the adapter and helper. The helper calls getNextPage with a cursor; an empty cursor
 * means the first page, which also asks for the message bar. EventBus events then show the message
 * bar, refresh this tab, or scroll the list above the reply dialog.
 */
package com.account.book.quanzi.personal.discovery.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.exception.ApiException
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityHomeCommonAdapter
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityHomeResponse
import com.account.book.quanzi.personal.discovery.community.entity.CommunityMessageBarEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityTabRefreshEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityKeyboardShowEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityMessageBarEvent
import com.account.book.quanzi.personal.discovery.community.util.CommunityLoadMoreListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityRecyclerViewHelper

import kotlinx.android.synthetic.main.fragment_community.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses give the type string used in the feed path and matched against tab refresh and
 * keyboard events.
 */
abstract class CommunityHomeBaseFragment : CommunityHomeTopicBaseFragment(), CommunityLoadMoreListener {
    abstract fun getCommunityType(): String

    /**
     * userVisible and viewCreated together gate initialize, and adapterInitialized keeps it to one
     * run per view.
     */
    private var userVisible: Boolean = false
    private var adapterInitialized: Boolean = false
    private var viewCreated: Boolean = false
    private val TAG = "CommunityHomeBaseFragment"
    /**
     * Built in initialize() with the adapter and views of the current view, so it must not be
     * touched before then.
     */
    protected lateinit var mHelper: CommunityRecyclerViewHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the hint arrived first, nothing was built then, so the build happens here. Example:
        // setUserVisibleHint(true) finds viewCreated false and returns, and onViewCreated then
        // sees userVisible true and calls initialize.
        if (userVisible && !adapterInitialized) {
            initialize()
        }
        viewCreated = true
    }

    open fun initialize() {
        // Set first, so neither entry point can build a second adapter for the same view.
        adapterInitialized = true
        // Must come before the helper is built, because the helper captures this adapter.
        mAdapter = CommunityHomeCommonAdapter(context!!, this, this)
        mHelper = CommunityRecyclerViewHelper(
            recycler_view,
            refresh_layout,
            mAdapter,
            this
        )
        mHelper.init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (userVisible && viewCreated && !adapterInitialized) {
            initialize()
        }
    }

    open fun onMessageBarRequested() {

    }

    // 拉取下一页数据
    override fun getNextPage(cursor: String) {
        // On a first page or a refresh, the message bar is fetched alongside the feed, and both
        // requests run independently.
        if (cursor.isEmpty()) {
            HttpBuilder("/community/message/bar")
                .observeGet(CommunityMessageBarEntity::class.java)
                .subscribe(object : BaseObserver<CommunityMessageBarEntity?>(context, this) {
                    override fun onSuccess(o: CommunityMessageBarEntity?) {
                        handleMessageBar(o!!)
                    }

                    private fun handleMessageBar(entity: CommunityMessageBarEntity) {
                        // Only a positive count posts a show event, so this request never hides
                        // the bar.
                        if (entity.count > 0) {
                            EventBus.getDefault().post(CommunityMessageBarEvent(true, entity))
                        }
                    }
                })

            onMessageBarRequested()
        }

        // Asks for 20 items after the given cursor, with caching turned on for the request.
        HttpBuilder("/community/${getCommunityType()}/feed")
            .addParam("count", 20)
            .addParam("cursor", cursor)
            .setCacheEnabled(true)
            .observeGet(CommunityHomeResponse::class.java)
            .subscribe(object : BaseObserver<CommunityHomeResponse?>(context, this) {
                override fun onSuccess(o: CommunityHomeResponse?) {
                    handleFeed(o!!)
                }

                private fun handleFeed(result: CommunityHomeResponse) {
                    // The refresh spinner is only stopped for the first page, and the null check
                    // covers a view that was already destroyed.
                    if (cursor.isEmpty() && refresh_layout != null && refresh_layout.refreshing) {
                        refresh_layout.setRefreshing(false)
                    }

                    // An empty first page goes to the hook and leaves the adapter and helper
                    // unchanged.
                    if (result.list.isEmpty() && cursor.isEmpty()) {
                        onEmptyResult()
                        return
                    }

                    // 如果是第一页拉到数据了(不管有几个)
                    if (cursor.isEmpty()) {
                        onFirstPageLoaded()
                    }

                    mAdapter.addItems(result.list as ArrayList<CommunityEntity>)
                    // The returned cursor is stored for the next call; without more data, the
                    // helper is told to stop loading.
                    if (result.hasMore) {
                        mHelper.setCursor(result.cursor)
                    } else {
                        mHelper.setNoDataStatus()
                    }
                    if (result.list.isEmpty()) { // 此逻辑是应对拉到空的情况
                        mAdapter.setLoadMoreState(3)
                    }
                    mAdapter.notifyDataSetChanged()
                }

                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    // After a failed request the helper goes back to its loading status, so the
                    // same cursor can be requested again.
                    mHelper.setLoadingStatus()
                }
            })
    }

    open fun onEmptyResult() {

    }

    // 第一页完成, 成功拉到第一页数据
    open fun onFirstPageLoaded() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityMessageBarEvent) {
        (mAdapter as CommunityHomeCommonAdapter).let {
            if (event.isShow()) {
                // The entity is replaced only on a show event, while the visibility follows every
                // event.
                it.setMessageBarEntity(event.getEntity())
            }
            it.setMessageBarVisible(event.isShow())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(entity: CommunityTabRefreshEvent) {
        // Tab events for other types are ignored; a matching one jumps to the top before reloading
        // from the first page.
        if (entity.getType() == getCommunityType()) {
            recycler_view.scrollToPosition(0)
            mHelper.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityKeyboardShowEvent) {
        // A top of zero or less is taken as the dialog not being laid out yet. Example: with
        // clickBottom 1500 and a dialog top of 1200, the list scrolls 300 pixels so the tapped
        // item sits just above the dialog.
        if (mReplyDialog.getDialogTop() > 0) {
            val scrollDistance = clickBottom - mReplyDialog.getDialogTop()
            if (event.getType() == getCommunityType() && scrollDistance > 0) {
                recycler_view.smoothScrollBy(0, scrollDistance)
            }
        }
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        // A view created again gets its own list and helper once it shows.
        viewCreated = false
        // Clearing both flags makes the next onViewCreated or visible hint rebuild everything.
        adapterInitialized = false
    }
}
