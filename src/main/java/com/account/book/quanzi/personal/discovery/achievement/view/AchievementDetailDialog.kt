package com.account.book.quanzi.personal.discovery.achievement.view

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import com.account.book.quanzi.R
import com.account.book.quanzi.databinding.DialogAchievementDetailBinding
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity
import com.account.book.quanzi.personal.discovery.achievement.viewmodel.AchievementItemVM
import com.account.book.quanzi.personal.statistics.event.CloseAchievementDetailDailogEvent
import com.account.book.quanzi.utils.ParticleUtils

import org.greenrobot.eventbus.EventBus

/**
 * Shows one achievement or badge; an achieved one opens with a burst. When a next achievement is
 * set, closing this dialog asks the home screen to show that one.
 */
class AchievementDetailDialog(context: Context, private val item: AchievementItemEntity) : Dialog(context) {

    private val binding: DialogAchievementDetailBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_achievement_detail, null, false)

    private var nextAchievement: AchievementItemEntity? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding.setViewModel(AchievementItemVM().apply { bind(item) })
        binding.executePendingBindings()
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.rlClose.setOnClickListener { dismiss() }
        setOnDismissListener {
            nextAchievement?.let { EventBus.getDefault().post(CloseAchievementDetailDailogEvent(it)) }
        }
    }

    fun setNextAchievement(next: AchievementItemEntity) {
        nextAchievement = next
    }

    override fun show() {
        if (isShowing) return
        super.show()
        if (item.status == AchievementItemEntity.STATUS_FINISH) {
            ParticleUtils.burst(context, binding.rlRoot, binding.emiter1, R.drawable.achievement_explosion_1, 0L)
            ParticleUtils.burst(context, binding.rlRoot, binding.emiter2, R.drawable.achievement_explosion_2, 500L)
            ParticleUtils.burst(context, binding.rlRoot, binding.emiter3, R.drawable.achievement_explosion_3, 1000L)
        }
    }
}
