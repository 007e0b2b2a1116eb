/*
 * Shows a list of badge entries in the RecyclerView of a layout it shares with the milestones
 * screen. onCreateView inflates the layout, and onViewCreated then reaches recycler_view, which
 * only exists once that view is in place. It takes its data from the fragment arguments, so
 * whoever creates it must put a serializable list of AchievementBadgesEntity under "extra_badges".
 */
package com.account.book.quanzi.personal.discovery.achievement.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseFragment
import com.account.book.quanzi.personal.discovery.achievement.adapter.AchievementBadgesAdapter
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementBadgesEntity
import kotlinx.android.synthetic.main.fragment_achievement_milestones.*

class AchievementBadgesFragment : BaseFragment() {

    companion object {

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // Passing a null parent means the root view's layout_ params from the XML are not applied,
        // and a null inflater throws here.
        val view =  inflater!!.inflate(R.layout.fragment_achievement_milestones, null)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before the arguments check, so the list gets a layout manager
        // even when no arguments were supplied.
        recycler_view.layoutManager = LinearLayoutManager(context)
        if (arguments == null) return
        // If "extra_badges" is missing, getSerializable gives null and the cast to a non-null List
        // throws.
        recycler_view.adapter = AchievementBadgesAdapter(context, arguments.getSerializable("extra_badges") as List<AchievementBadgesEntity>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
