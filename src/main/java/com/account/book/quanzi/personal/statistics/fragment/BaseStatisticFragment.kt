/*
 * Base fragment for statistic screens that feeds time-range changes into a shared view model.
 * Bundle arguments supply the book id, time range and user id. initView wires the time selector so
 * that stepping the period or picking a custom range calls setTimeRange. The fragment listens on
 * EventBus between onCreate and onDestroy and refreshes data on each StatisticChangeEvent.
 */
package com.account.book.quanzi.personal.statistics.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseFragment
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.personal.statistics.event.StatisticChangeEvent
import com.account.book.quanzi.personal.statistics.viewmodel.BaseStatisticVM
import com.account.book.quanzi.utils.lazy
import com.account.book.quanzi.views.TimeSelectLayoutNew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseStatisticFragment : BaseFragment(), TimeSelectLayoutNew.OnTimePeriodChangeListener {
    companion object

    /**
     * Subclasses must assign this before any time change or StatisticChangeEvent arrives, or
     * access throws.
     */
    protected lateinit var viewModel: BaseStatisticVM

    protected val bookId: String by lazy {
        // Throws if the fragment was created without an arguments bundle.
        arguments!!.getString("BOOK_ID")
    }

    protected val startTime: Long by lazy {
        arguments!!.getLong("START_TIME")
    }

    protected val endTime: Long by lazy {
        arguments!!.getLong("END_TIME")
    }

    protected val userId: String by lazy {
        // Falls back to an empty string when no USER_ID argument exists.
        arguments!!.getString("USER_ID") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events stop arriving once the fragment
        // is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    protected open fun initView(view: View?) {
        // The cast fails if the view is null or lacks time_select_layout.
        val tsln = view?.findViewById<View>(R.id.time_select_layout) as TimeSelectLayoutNew
        // Weekly mode forces period type 2, otherwise the book's balance reset type is used
        tsln.setTimeRangeAndType(this.startTime, this.endTime, if (this.arguments!!.getBoolean("extra_is_by_week")) 2 else this.arguments!!.getInt(
                "balanceResetType"))
        tsln.setOnTimePeriodChangeListener(this)
        tsln.setOnTimeChangedListener(object : TimeSelectLayoutNew.OnTimeChangedListener {
            override fun onTimeChanged(start: Long, end: Long) {
                // Custom ranges are tracked for analytics before they are applied.
                ZhugeApiManager.zhugeTrack(tsln.getContext(), "211_饼图统计_自定义时间范围")
                updateTimeRange(start, end)
            }
        })
    }

    override fun onTimeLower(startData: Long, endData: Long) {
        updateTimeRange(startData, endData)
    }

    override fun onTimeRise(startData: Long, endData: Long) {
        updateTimeRange(startData, endData)
    }

    /**
     * Stepping in either direction and custom picks all go through this one call.
     */
    private fun updateTimeRange(start: Long, end: Long) {
        viewModel.setTimeRange(start, end)
    }

    /**
     * Runs on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatisticChangeEvent) {
        viewModel.refreshData()
    }

    protected abstract override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View
}
