/*
 * Shows a list of milestone entries in a RecyclerView, using the same layout and steps as the
 * badges screen. The view is inflated first, and onViewCreated then configures recycler_view,
 * which exists only after inflation. Data comes only from the fragment arguments, so the caller
 * must place a serializable list of AchievementMilestonesEntity under "extra_milestones" before
 * the fragment is shown.
 */
package com.account.book.quanzi.personal.discovery.achievement.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.account.book.quanzi.R
import com.account.book.quanzi.base.BaseFragment
import com.account.book.quanzi.personal.discovery.achievement.adapter.AchievementMilestonesAdapter
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementMilestonesEntity
import kotlinx.android.synthetic.main.fragment_achievement_milestones.*

class AchievementMilestonesFragment : BaseFragment() {

    companion object {

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // With a null parent, the root view's layout_ params in the XML are ignored, and a null
        // inflater throws here.
        val view =  inflater!!.inflate(R.layout.fragment_achievement_milestones, null)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the arguments check, so a fragment created without arguments still has a
        // vertical layout manager, only no adapter.
        recycler_view.layoutManager = LinearLayoutManager(context)
        if (arguments == null) return
        // A bundle without "extra_milestones" yields null, and the cast to a non-null List then
        // throws.
        recycler_view.adapter = AchievementMilestonesAdapter(context, arguments.getSerializable("extra_milestones") as List<AchievementMilestonesEntity>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
