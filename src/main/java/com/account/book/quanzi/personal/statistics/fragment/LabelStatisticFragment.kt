/*
 * Shows label statistics by binding a LabelStatisticVM to the inflated layout and loading data for
 * the inherited book, user and time range. onCreateView must run before onViewCreated, because it
 * creates the binding and the view model that later code casts. The left and right buttons reload
 * with type 1 or 0, and a member-selection event hands its user id to the view model.
 */
package com.account.book.quanzi.personal.statistics.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.dao.SensorsApiManager
import com.account.book.quanzi.dao.ZhugeApiManager
import com.account.book.quanzi.databinding.FragmentLabelStatisticBinding
import com.account.book.quanzi.personal.statistics.event.StatisticSelectMemberEvent
import com.account.book.quanzi.personal.statistics.viewmodel.LabelStatisticVM
import com.account.book.quanzi.views.CustomRadioGroup

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LabelStatisticFragment : BaseStatisticFragment() {

    private lateinit var binding: FragmentLabelStatisticBinding

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_label_statistic, container, false)
        // The view model is kept in the inherited field as well as in the binding, so onEvent can
        // call changeUserId without a cast.
        viewModel = LabelStatisticVM(context)
        binding.viewModel = (viewModel as LabelStatisticVM)
        return binding.root
    }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached only below, so no callback from this call can reach it; the
        // load after this line does the first fetch and passes no type.
        binding.customRadioGroup.checkRightButton()
        (viewModel as LabelStatisticVM).load(bookId, userId, startTime, endTime)

        binding.customRadioGroup.setCustomRadioGroupListener(object : CustomRadioGroup.CustomRadioGroupListener {
            override fun checkoutMiddleButton2() {

            }

            override fun checkoutMiddleButton() {

            }

            // Left passes type 1 and right passes type 0, and both log the same two tracking
            // events.
            override fun checkedLeftButton() {
                (viewModel as LabelStatisticVM).load(bookId, userId, startTime, endTime, 1)
                ZhugeApiManager.zhugeTrack(context, "4.3_标签统计_切换收支")
                SensorsApiManager.sensorsTrack("qz_4_3_statistics_label_switch")
            }

            override fun checkedRightButton() {
                (viewModel as LabelStatisticVM).load(bookId, userId, startTime, endTime, 0)
                ZhugeApiManager.zhugeTrack(context, "4.3_标签统计_切换收支")
                SensorsApiManager.sensorsTrack("qz_4_3_statistics_label_switch")
            }
        })


    }

    /**
     * Runs on the main thread; it stores the chosen member and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatisticSelectMemberEvent) {
        viewModel.changeUserId(event.userId)
    }

}
