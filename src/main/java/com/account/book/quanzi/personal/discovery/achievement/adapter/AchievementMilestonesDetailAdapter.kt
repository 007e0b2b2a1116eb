/*
 * Shows the items of one milestone as badges, one item_achievement_list view per
 * AchievementItemEntity, each bound through a new AchievementItemVM. Every badge is a third of the
 * screen wide and is dimmed unless finished. The canShow value passed to the constructor decides
 * whether tapping a badge opens AchievementDetailDialog.
 */
package com.account.book.quanzi.personal.discovery.achievement.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.ItemAchievementListBinding
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity
import com.account.book.quanzi.personal.discovery.achievement.view.AchievementDetailDialog
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementItemVM
import com.account.book.quanzi.utils.kt.screenWidth
import com.account.book.quanzi.utils.kt.setWidth

import org.jetbrains.anko.sdk25.coroutines.onClick

class AchievementMilestonesDetailAdapter(
    val canShow: Int,
    mContext: Context,
    mDatas: List<AchievementItemEntity>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    val context: Context = mContext

    val items: List<AchievementItemEntity> = mDatas

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) = createDetailViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) =
        bindDetailViewHolder(holder as AchievementMilestonesDetailVH?, position)

    override fun getItemCount() = items.size

    class AchievementMilestonesDetailVH(view: View, val binding: ItemAchievementListBinding) :
        RecyclerView.ViewHolder(view)

    fun createDetailViewHolder(parent: ViewGroup?, viewType: Int): AchievementMilestonesDetailVH {

        val binding = DataBindingUtil.inflate<ItemAchievementListBinding>(LayoutInflater.from(context),R.layout.item_achievement_list, parent, false)

        return AchievementMilestonesDetailVH(binding.root, binding)

    }

    fun bindDetailViewHolder(vh: AchievementMilestonesDetailVH?, position: Int) {

        // A null holder throws here instead of skipping the bind.
        val binding = vh!!.binding

        binding.viewModel = AchievementItemVM().apply { bind(items[position]) }

        binding.root.onClick {
            // the detail dialog only opens when canShow is 0
            if (canShow == 0) {
                // Reads items[position] when tapped, using the position captured at bind time.
                AchievementDetailDialog(context, items[position]).show()
            }
        }

        // No margin is subtracted here, so a 1080px screen gives 360px per badge and three badges
        // fill a row exactly.
        binding.root.setWidth(context.screenWidth() / 3)

        // Only STATUS_FINISH gives full opacity; every other status shows the icon at 0.7.
        binding.ivIcon.alpha = if (items[position].status == AchievementItemEntity.STATUS_FINISH) 1f else 0.7f

        // Applies the view model at once so a recycled badge does not show the previous item for a
        // frame.
        binding.executePendingBindings()
    }
}
