/*
 * Shows a paged community feed for the user's own city and switches to a feed of other places when
 * the city feed is empty or runs out. The list is built once per view, at whichever of
 * onViewCreated and setUserVisibleHint finds the fragment both visible and with a view.
 * setupCityView creates the adapter and the CommunityRecyclerViewHelper. On a first visit with no
 * usable region, it shows a province picker instead and defers loading. loadInitialData then hands
 * paging to the helper, which calls back into getNextPage with a cursor, and isOtherCity decides
 * which feed that call reads. EventBus handlers toggle the message bar header, refresh on a tab
 * event, and scroll when the reply dialog would cover the clicked item.
 */
package com.account.book.quanzi.personal.discovery.community

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.LoginInfoDAO
import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.base.Result
import com.account.book.quanzi.network.exception.ApiException
import com.account.book.quanzi.network.rxjava.BaseObserver
import com.account.book.quanzi.personal.discovery.community.adapter.CommunityHomeCityAdapter
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityHomeResponse
import com.account.book.quanzi.personal.discovery.community.entity.CommunityMessageBarEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityOtherCityTitleEntity
import com.account.book.quanzi.personal.discovery.community.entity.CommunityTabRefreshEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityKeyboardShowEvent
import com.account.book.quanzi.personal.discovery.community.event.CommunityMessageBarEvent
import com.account.book.quanzi.personal.discovery.community.util.CommunityLoadMoreListener
import com.account.book.quanzi.personal.discovery.community.util.CommunityRecyclerViewHelper
import com.account.book.quanzi.personal.views.RefreshLayout
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.SharedPreferencesUtils
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.views.ProvinceSelectDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself to the helper in setupCityView as the load-more listener, so paging requests come
 * back to getNextPage.
 */
class CommunityHomeCityFragment : CommunityHomeTopicBaseFragment(), CommunityLoadMoreListener {
    private val logTag = "CommunityHomeCityFragment"

    /**
     * 是否是外地， 本地没有动态
     */
    private var isOtherCity = false
    /**
     * Together these three flags make setupCityView run at most once per view: the second of the
     * two callbacks to see visibility and a created view does the work.
     */
    private var isVisibleToUser = false//记录Fragment是否可见
    private var isDataLoaded = false//标记数据是否已经加载
    private var isViewCreated = false//记录View是否已创建

    /**
     * Built in setupCityView() with the adapter and views of the current view, so it must not be
     * touched before then.
     */
    private lateinit var mHelper: CommunityRecyclerViewHelper
    private val mPartEditInputDialog by lazy { ProvinceSelectDialog(context) }
    private val mLoginInfoDAO by lazy { LoginInfoDAO(context) }
    /**
     * The same object is read for its region in setupCityView and updated and written back through
     * mLoginInfoDAO when a province is picked.
     */
    private val mLoginInfo by lazy { mLoginInfoDAO.loginInfo }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_community_home_city, container, false)
    }

    // Tab type used in the feed path and for matching tab events
    private fun getCommunityType() = "city"

    /**
     * Builds the list here only if a visible hint already arrived; isViewCreated is set
     * afterwards, so a hint that comes later takes over instead.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isVisibleToUser && !isDataLoaded) {
            setupCityView()
        }
        isViewCreated = true
    }

    /**
     * May run before the view exists, in which case it only records visibility. Becoming hidden
     * never undoes a load that already happened.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (this.isVisibleToUser  && isViewCreated && !isDataLoaded) {
            setupCityView()
        }
    }

    /**
     * isDataLoaded is set first so that a second call cannot build another adapter and helper.
     * Example: with an empty region on the first visit, the picker is shown and loading waits for
     * tv_search. On a later visit the first-visit flag is false, so the feed loads at once even
     * with no region.
     */
    private fun setupCityView() {
        isDataLoaded = true
        mAdapter = CommunityHomeCityAdapter(context, this, this)
        mHelper = CommunityRecyclerViewHelper(view!!.findViewById<RecyclerView>(R.id.recycler_view), view!!.findViewById<RefreshLayout>(R.id.refresh_layout), mAdapter, this)
        val spUtil = SharedPreferencesUtils.getInstance(context)
        // The picker path needs both a region that is empty or equal to the literal "其他" and a
        // first visit to this tab.
        if (TextUtils.isEmpty(mLoginInfo.region) || mLoginInfo.region.equals("其他")) {
            if (spUtil.isFistIntoCommunityCity) {
                // The flag is cleared as soon as the picker screen appears, so it is shown only
                // once even if the user leaves without choosing.
                spUtil.isFistIntoCommunityCity = false
                view!!.findViewById<RefreshLayout>(R.id.refresh_layout).gone()
                view!!.findViewById<LinearLayout>(R.id.ll_city).show()
                view!!.findViewById<RelativeLayout>(R.id.rl_city).setOnClickListener {
                    mPartEditInputDialog.setOnProvinceSelectListener(object : ProvinceSelectDialog.OnProvinceSelectListener {
                        override fun onSelect(location: String?, code: String?) {
                            MyLog.verbose(logTag, "location: ${location}, code: ${code}")
                            // The label and the stored login info change locally before the region
                            // request is sent. onSuccess does nothing with the response.
                            view!!.findViewById<TextView>(R.id.tv_city).text = location
                            mLoginInfo.region = location
                            mLoginInfoDAO.writeLoginInfo(mLoginInfo)
                            HttpBuilder("/profile/setregion")
                                .addParam("regionId", code)
                                .observePostJsonResult()
                                .subscribe(object : BaseObserver<Result<*>>() {
                                    override fun onSuccess(t: Result<*>) {
                                    }
                                })
                        }
                    })
                    mPartEditInputDialog.show()
                }
                // This is the only way out of the picker screen: it swaps the views back and
                // starts loading.
                view!!.findViewById<TextView>(R.id.tv_search).setOnClickListener {
                    view!!.findViewById<LinearLayout>(R.id.ll_city).gone()
                    view!!.findViewById<RefreshLayout>(R.id.refresh_layout).show()
                    loadInitialData()
                }
                // Returning here leaves mHelper built but not initialised until tv_search is
                // tapped.
                return
            }
        }

        loadInitialData()
    }

    /**
     * The refresh listener clears the no-local-data header and isOtherCity, so a refresh reads the
     * city feed again. It is registered before init.
     */
    private fun loadInitialData() {
        mHelper.setRefreshListener {
            (mAdapter as CommunityHomeCityAdapter).hasNoCityDataHeader = false
            isOtherCity = false
        }
        mHelper.init()
    }

    /**
     * An empty cursor marks a first page. If the first city page has 0 items, the header flag is
     * set, isOtherCity becomes true and page one of the other feed is requested. If a city page
     * has items and hasMore is false, the items are added, isOtherCity becomes true, the other
     * feed is requested, and then a CommunityOtherCityTitleEntity is appended.
     */
    override fun getNextPage(cursor: String) {
        if (!isOtherCity) {
            // Only the first city page asks for the message bar count. A positive count is posted
            // as an event that onEvent(CommunityMessageBarEvent) turns into a header.
            if (cursor.length == 0) {
                HttpBuilder("/community/message/bar")
                    .observeGet(CommunityMessageBarEntity::class.java)
                    .subscribe(object : BaseObserver<CommunityMessageBarEntity>(context, this) {
                        override fun onSuccess(t: CommunityMessageBarEntity) {
                            if (t.count > 0) {
                                // 显示信息按钮上的未读提示点
                                EventBus.getDefault().post(CommunityMessageBarEvent(true, t))
                            }
                        }
                    })
            }
            HttpBuilder("/community/${getCommunityType()}/feed")
                .addParam("count", 20)
                .addParam("cursor", cursor)
                .setCacheEnabled(true)
                .observeGet(CommunityHomeResponse::class.java)
                .subscribe(object : BaseObserver<CommunityHomeResponse>(context, this) {
                    override fun onSuccess(result: CommunityHomeResponse) {
                        // Stops the refresh spinner on a first page only. The view is checked
                        // through view? so a missing view is skipped.
                        if (cursor.length == 0 && view?.findViewById<RefreshLayout>(R.id.refresh_layout) != null
                                && view!!.findViewById<RefreshLayout>(R.id.refresh_layout).refreshing) {
                            view!!.findViewById<RefreshLayout>(R.id.refresh_layout).setRefreshing(false)
                        }
                        if (result.list.size == 0 && cursor.length == 0) {
                            //这说明是本地没有动态，直接加载其他城市的动态
                            (mAdapter as CommunityHomeCityAdapter).hasNoCityDataHeader = true
                            isOtherCity = true
                            getNextPage("")
                        } else {
                            if (result.list.size == 0) {
                                mAdapter.setLoadMoreState(3)
                            } else {
                                mAdapter.addItems(result.list as ArrayList<CommunityEntity>)
                                if (result.hasMore) {
                                    //有分页
                                    if (result.cursor != null && !result.cursor.isEmpty()) {
                                        mHelper.setCursor(result.cursor)
                                    }
                                } else {
                                    //没有直接分页了, 直接申正其他地方的动态
                                    isOtherCity = true
                                    getNextPage("")
                                    mAdapter.addItem(CommunityOtherCityTitleEntity())
                                }
                            }
                            mAdapter.notifyDataSetChanged()
                        }
                    }

                    // After the base handling, a failed page returns the helper to its loading
                    // status.
                    override fun onFailure(e: ApiException?) {
                        super.onFailure(e)
                        mHelper.setLoadingStatus()
                    }
                })
        } else {
            // This feed ends with setNoDataStatus instead of switching again, so it is the last
            // stage of paging.
            HttpBuilder("community/other/feed")
                .addParam("count", 20)
                .addParam("cursor", cursor)
                .setCacheEnabled(true)
                .observeGet(CommunityHomeResponse::class.java)
                .subscribe(object : BaseObserver<CommunityHomeResponse>(context, this) {
                    override fun onSuccess(result: CommunityHomeResponse) {
                        if (result.list.size == 0) {
                            mAdapter.setLoadMoreState(3)
                        } else {
                            mAdapter.addItems(result.list as ArrayList<CommunityEntity>)
                            if (result.hasMore) {
                                //有分页
                                if (result.cursor != null && !result.cursor.isEmpty()) {
                                    mHelper.setCursor(result.cursor)
                                }
                            } else {
                                mHelper.setNoDataStatus()
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(e: ApiException?) {
                        super.onFailure(e)
                        mHelper.setLoadingStatus()
                    }
                })
        }
    }

    /**
     * When shown, the entity is stored before hasHeader is set. Hiding only clears hasHeader and
     * keeps the last entity in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityMessageBarEvent) {
        val cityAdapter = mAdapter as CommunityHomeCityAdapter
        if (event.isShow) {
            cityAdapter.setMessageBarEntity(event.entity)
        }
        cityAdapter.hasHeader = event.isShow
    }

    /**
     * Acts only on events whose type is "city". It jumps to the top before asking the helper to
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(entity: CommunityTabRefreshEvent) {
        if (entity.type == getCommunityType()) {
            view!!.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
            mHelper.refresh()
        }
    }

    /**
     * Scrolls by how far clickBottom lies below the reply dialog's top. Example: clickBottom 1500
     * and dialogTop 1100 give fuckHeihgt 400, so the list scrolls up 400 px. A dialogTop of 0 or
     * less, or a clickBottom above the dialog, scrolls nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityKeyboardShowEvent) {
        if (mReplyDialog.dialogTop > 0) {
            val fuckHeihgt = clickBottom - mReplyDialog.dialogTop
            if (event.type == getCommunityType() && fuckHeihgt > 0) {
                view!!.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollBy(0, fuckHeihgt)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view created again gets its own list and helper once it shows.
        isViewCreated = false
        isDataLoaded = false
    }

    /**
     * Takes no arguments and sets none, so the result is the same as calling the constructor
     * directly.
     */
    companion object {
        @JvmStatic
        fun newInstance(): CommunityHomeCityFragment {
            val fragment =
                CommunityHomeCityFragment()
            return fragment
        }
    }
}
