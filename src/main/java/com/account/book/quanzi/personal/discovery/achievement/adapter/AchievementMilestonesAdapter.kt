/*
 * Lists achievement milestones, one row per AchievementMilestonesEntity, inflated from
 * item_achievement_milestones with data binding. The holder keeps its binding, so each bind only
 * sets a new AchievementMilestonesVM and a click listener. Tapping a row starts
 * AchievementMilestonesDetailActivity and passes that milestone's title and items as extras.
 */
package com.account.book.quanzi.personal.discovery.achievement.adapter

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.ItemAchievementMilestonesBinding
import com.account.book.quanzi.personal.discovery.achievement.activity.AchievementMilestonesDetailActivity
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementMilestonesEntity
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementMilestonesVM

import java.io.Serializable

import org.jetbrains.anko.sdk25.coroutines.onClick

class AchievementMilestonesAdapter(
    mContext: Context,
    mDatas: List<AchievementMilestonesEntity>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the binding so that binds can reach the view model without looking up views again.
     */
    class AchievementMilestonesVH(view: View, val binding: ItemAchievementMilestonesBinding) :
        RecyclerView.ViewHolder(view)

    val context: Context = mContext

    private val milestones: List<AchievementMilestonesEntity> = mDatas

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) = createMilestonesViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) =
        bindMilestonesViewHolder(holder as AchievementMilestonesVH?, position)

    override fun getItemCount() = milestones.size

    fun createMilestonesViewHolder(group: ViewGroup?, i: Int): AchievementMilestonesVH {
        val binding = DataBindingUtil.inflate<ItemAchievementMilestonesBinding>(
            LayoutInflater.from(context),
            R.layout.item_achievement_milestones,
            group,
            false
        )

        return AchievementMilestonesVH(binding.root, binding)
    }

    fun bindMilestonesViewHolder(vh: AchievementMilestonesVH?, i: Int) {

        // The holder is nullable in this API, so every use of the binding goes through safe calls,
        // and a null holder binds nothing.
        val binding = vh?.binding

        val entity = milestones[i]

        // Setting the listener replaces the one from the previous bind. The lambda captures this
        // position's entity, so a recycled row opens the milestone it now shows.
        binding?.root?.onClick {
            context.startActivity(Intent(context, AchievementMilestonesDetailActivity::class.java).apply {
                putExtra("extra_milestones_title", entity.title)
                // The items list is sent as a Serializable extra, so its runtime type must
                // implement Serializable for this cast to succeed.
                putExtra("extra_milestones_detail", entity.items as Serializable)
            })
        }

        binding?.viewModel = AchievementMilestonesVM().apply { bind(entity) }

        // Pushes the new view model into the views right away rather than on the next frame, so a
        // recycled row does not briefly show the old milestone.
        binding?.executePendingBindings()

    }
}
