/*
 * Wires a community list to paged loading: init sets the adapter, layout manager and
 * pull-to-refresh, then attaches a scroll listener that asks the load-more listener for the next
 * page with the stored cursor. Call init before refresh or the status setters, because those use
 * the scroll listener that attachScrollListener assigns. Callers report results through setCursor
 * and the three status setters. The no-data and error states detach the scroll listener, and
 * refresh clears the adapter, reattaches the listener and asks for the first page with an empty
 * cursor.
 */
package com.account.book.quanzi.personal.discovery.community.util

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityBaseAdapter
import com.account.book.quanzi.personal.views.RefreshLayout
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.lazy
import com.igexin.sdk.GTServiceManager

class CommunityRecyclerViewHelper(
        private val recyclerView: RecyclerView,
        private val refreshLayout: RefreshLayout,
        val adapter: CommunityBaseAdapter<*>,
        val listener: CommunityLoadMoreListener) {

    private val logTag = "CommunityRecyclerViewHelper"

    private lateinit var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener

    private var scrollListenerAttached = false

    private var refreshListener: (() -> Unit)? = null

    /**
     * Built from GTServiceManager's context, not from the RecyclerView's context.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(GTServiceManager.context) }

    /**
     * An empty cursor means the first page. Only setCursor changes it, and refresh does not use
     * it.
     */
    private var cursor: String = ""

    fun init() {

        this.adapter.loadMoreListener = {
            adapter.setLoadMoreState(0)
            listener.getNextPage(cursor)
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        attachScrollListener()

        refreshLayout.setOnRefreshListener {
            refreshLayout.setRefreshing(true)
            refresh()
        }
    }

    fun attachScrollListener() {
        this.adapter.setLoadMoreState(0)
        // initial load
        this.listener.getNextPage(cursor)
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                MyLog.verbose(logTag, "page: " + page)
                // Scrolling loads more only once the adapter holds more than 10 items. The request
                // is posted so it runs after the current scroll callback.
                if (adapter.itemCount > 10 && view != null) {
                    view.post { listener.getNextPage(cursor) }
                }
            }
        }
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)
        scrollListenerAttached = true
    }

    fun setRefreshListener(refreshListener: () -> Unit) {
        this.refreshListener = refreshListener
    }

    fun refresh() {
        refreshListener?.invoke()
        adapter.clear()
        adapter.notifyDataSetChanged()
        endlessRecyclerViewScrollListener.reset()
        // The flag stops the listener from being added twice when no-data or error handling has
        // not detached it.
        if (!scrollListenerAttached) {
            recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)
            scrollListenerAttached = true
        }
        adapter.setLoadMoreState(0)
        listener.getNextPage("")
    }

    fun setNoDataStatus() {
        MyLog.verbose(logTag, "setNoDataStatus size: " + adapter.getDataList().size)
        recyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener)
        scrollListenerAttached = false
        // Fewer than 6 items, for example 5, give state 4; 6 or more give state 1.
        if (adapter.getDataList().size < 6) {
            adapter.setLoadMoreState(4)
        } else {
            adapter.setLoadMoreState(1)
        }
    }

    fun setLoadingStatus() {
        adapter.setLoadMoreState(3)
        adapter.notifyDataSetChanged()
    }

    fun setErrorStatus() {
        recyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener)
        scrollListenerAttached = false
        adapter.setLoadMoreState(2)
    }

    fun setCursor(cursor: String) {
        this.cursor = cursor
    }
}
