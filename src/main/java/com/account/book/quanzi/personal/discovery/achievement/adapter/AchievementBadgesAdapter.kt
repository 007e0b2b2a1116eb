/*
 * Lists achievement groups, one row per AchievementBadgesEntity, with the group title shown above
 * a GridLayout of badges. Rows are inflated from item_achievement_badges and recycled as usual.
 * Each bind empties the grid and inflates a new item_achievement_list view for every item, bound
 * through its own AchievementItemVM. Each badge takes a third of the screen width less 40dp, is
 * dimmed unless finished, and opens AchievementDetailDialog for its item when tapped.
 */
package com.account.book.quanzi.personal.discovery.achievement.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.GridLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.ItemAchievementListBinding
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementBadgesEntity
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementItemVM
import com.account.book.quanzi.personal.discovery.achievement.view.AchievementDetailDialog
import com.account.book.quanzi.utils.kt.screenWidth
import com.account.book.quanzi.utils.kt.setWidth
import com.account.book.quanzigrowth.R.id as Id

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

class AchievementBadgesAdapter(
    mContext: Context,
    mDatas: List<AchievementBadgesEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = mContext

    private val badges: List<AchievementBadgesEntity> = mDatas

    class AchievementBadgesVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are found by ids from the quanzigrowth R class, imported as Id, while the row
         * layout comes from the app's own R.
         */
        val layout: GridLayout = view.findViewById<View>(Id.grid_layout) as GridLayout
        val title: TextView = view.findViewById<View>(Id.tv_title) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) = createBadgesViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) =
        bindBadgesViewHolder(holder as AchievementBadgesVH?, position)

    override fun getItemCount() = badges.size


    fun createBadgesViewHolder(group: ViewGroup?, i: Int): AchievementBadgesVH {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_achievement_badges, group, false)

        return AchievementBadgesVH(view)
    }

    fun bindBadgesViewHolder(vh: AchievementBadgesVH?, i: Int) {

        // Holders are reused across groups, so the old badges must be removed first or the grid
        // would also keep the previous group's items.
        vh!!.layout.removeAllViews()

        val entity = badges[i]

        vh.title.text = entity.title

        entity.items.forEach { item ->

            val binding =
                DataBindingUtil.inflate<ItemAchievementListBinding>(LayoutInflater.from(context),R.layout.item_achievement_list, null, false)

            binding.viewModel = AchievementItemVM().apply { bind(item) }

            // The view is added before it is sized. With a 1080px screen and 40dp equal to 120px
            // at density 3, each badge is (1080 - 120) / 3 = 320px wide.
            vh.layout.addView(binding.root)

            // three badges per row, minus the horizontal margins
            binding.root.setWidth((context.screenWidth()-context.dip(40))/3)

            // The lambda captures this item, so each badge opens the dialog for its own
            // achievement.
            binding.root.onClick {
                AchievementDetailDialog(context, item).show()
            }

            // Only STATUS_FINISH shows the icon at full opacity; every other status dims it to
            // 0.7.
            binding.ivIcon.alpha = if (item.status == AchievementItemEntity.STATUS_FINISH) 1f else 0.7f

        }

    }

}
